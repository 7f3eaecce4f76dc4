// Stand-in for the client platform that loads the plug-in (the real platform cannot be had here).
package de.vw.exam.client.common.ui.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A row of push buttons, one per label, stacked when the style has SWT.VERTICAL.
 */
public class ButtonRow extends Composite {

    private final Button[] buttons;

    public ButtonRow(final Composite parent, final int style, final String[] labels) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout((style & SWT.VERTICAL) != 0 ? 1 : labels.length, true));
        this.buttons = new Button[labels.length];
        for (int i = 0; i < labels.length; i++) {
            this.buttons[i] = new Button(this, SWT.PUSH);
            this.buttons[i].setText(labels[i]);
        }
    }

    public Button[] getButtons() {
        return this.buttons;
    }
}
