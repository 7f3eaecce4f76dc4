/*
 * Checks the backgrounds and column texts that CentralMappingLabelProvider gives to mapping
 * variables and mapping classes. The elements are built directly as transfer objects, with no
 * server.
 */
package de.vw.exam.client.busmapping.shortnames.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.vw.exam.shared.ws1.busmapping.BMMappingClassRoutedState;
import de.vw.exam.shared.ws1.busmapping.BMMappingClassTO;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableShortNameState;
import de.vw.exam.shared.ws1.busmapping.BMMappingVariableTO;
import de.vw.exam.shared.ws1.busmapping.BMShortnameTO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.RGB;
import org.junit.Test;

public class CentralMappingLabelProviderTest {

    private final CentralMappingLabelProvider provider = new CentralMappingLabelProvider();

    /**
     * Colours are held as RGB so that equality compares values; the provider's colours are
     * compared through getRGB.
     */
    private static final RGB GREEN = new RGB(70, 157, 105);

    private static final RGB RED = new RGB(159, 75, 67);

    /**
     * Repeats one short name the given number of times, so only the count and the state vary.
     */
    private RGB variableBackground(final int shortnames, final BMMappingVariableShortNameState state) {
        final List<BMShortnameTO> found = Collections.nCopies(shortnames, new BMShortnameTO("S", "S", true));
        return rgb(new BMMappingVariableTO("V", found, state));
    }

    /**
     * A null background means no colour; otherwise its RGB is returned.
     */
    private RGB rgb(final Object element) {
        return this.provider.getBackground(element, 0) == null ? null
                : this.provider.getBackground(element, 0).getRGB();
    }

    @Test
    public void mappingVariableBackgroundFollowsStateAndCount() {
        // The colour depends on state and count together: grey for no short names with
        // NO_SHORTNAME_FOUND, red for two with MULTIPLE_SHORTNAMES_FOUND, green for one with
        // SHORTNAME_ASSIGNED.
        assertEquals(new RGB(200, 200, 200), variableBackground(0, BMMappingVariableShortNameState.NO_SHORTNAME_FOUND));
        assertEquals(RED, variableBackground(2, BMMappingVariableShortNameState.MULTIPLE_SHORTNAMES_FOUND));
        assertEquals(GREEN, variableBackground(1, BMMappingVariableShortNameState.SHORTNAME_ASSIGNED));
        // A state that does not fit the count, such as NO_SHORTNAME_FOUND with one candidate, gets
        // no colour.
        assertNull(variableBackground(1, BMMappingVariableShortNameState.NO_SHORTNAME_FOUND));
        assertNull(variableBackground(2, BMMappingVariableShortNameState.SHORTNAME_ASSIGNED));
    }

    @Test
    public void mappingClassBackgroundFollowsState() {
        // UNCHANGED gets no colour, both routed-mark changes are green and UNDEFINED is red.
        final RGB[] expected = { null, GREEN, GREEN, RED };
        final BMMappingClassRoutedState[] states = { BMMappingClassRoutedState.UNCHANGED,
                BMMappingClassRoutedState.ROUTED_MARK_ASSIGNED, BMMappingClassRoutedState.ROUTED_MARK_REMOVED,
                BMMappingClassRoutedState.UNDEFINED };
        for (int i = 0; i < states.length; i++) {
            assertEquals(states[i].name(), expected[i], rgb(new BMMappingClassTO("C", states[i])));
        }
        // A class shows its name in column 0 and an empty string, not null, in column 1.
        assertEquals(Arrays.asList("C", ""), Arrays.asList(
                this.provider.getColumnText(new BMMappingClassTO("C", states[0]), 0),
                this.provider.getColumnText(new BMMappingClassTO("C", states[0]), 1)));
    }
}
