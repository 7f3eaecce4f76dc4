// Stand-in for the model server connection (the real server cannot be had here).
package de.vw.exam.client.rpc.api.notifications;

import de.vw.exam.shared.ws1.base.ModelElementTO;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Tells the registered listeners which model elements changed.
 */
public final class ElementChangedNotifier {

    private static final List<Consumer<ModelElementTO>> LISTENERS = new CopyOnWriteArrayList<>();

    private ElementChangedNotifier() {
    }

    public static void addListener(final Consumer<ModelElementTO> listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(final Consumer<ModelElementTO> listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyElementContentsModified(final ModelElementTO element) {
        for (final Consumer<ModelElementTO> listener : LISTENERS) {
            listener.accept(element);
        }
    }
}
