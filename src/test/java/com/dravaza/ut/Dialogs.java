package com.dravaza.ut;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Answers the modal dialogs the tools show while a test runs: a message dialog is
 * closed (or answered with a button) and its text kept; a file chooser takes a file.
 */
public class Dialogs {
    /** the texts of the message dialogs shown */
    public static final List<String> messages = new Vector<>();
    /** the button text the next question is answered with; otherwise it is closed */
    public static volatile String answer = null;
    /** the file the next file chooser takes; otherwise it is cancelled */
    public static volatile File file = null;
    /** answers any other dialog that shows, once */
    public static volatile java.util.function.Consumer<Window> handler = null;
    /**
     * Weak keys remember the windows already given to the handler without keeping disposed windows
     * alive, so each window is handled once.
     */
    private static final java.util.Set<Window> handled = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    private static Thread watcher = null;

    public interface Job {
        void run() throws Exception;
    }

    /** runs a job on the event thread, then lets the tree tables follow its changes */
    public static void edt(Job job) throws Exception {
        // A one-element array, because the lambda cannot assign a local; the job's exception is
        // rethrown on the caller's thread.
        Exception[] error = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                job.run();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        // This empty task runs only after the work the job queued with invokeLater, so callers see
        // its effects.
        SwingUtilities.invokeAndWait(() -> { });
        if (error[0] != null)
            throw error[0];
    }

    /**
     * Synchronized with the null check, so only one watcher thread ever starts; as a daemon it
     * does not keep the JVM alive.
     */
    public static synchronized void watch() {
        if (watcher == null) {
            watcher = new Thread(Dialogs::answer);
            watcher.setDaemon(true);
            watcher.start();
        }
    }

    private static void answer() {
        while (true) {
            try {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (!(w instanceof Dialog) || !w.isShowing())
                        continue;
                    String name = w.getClass().getName();
                    JFileChooser chooser = find(w, JFileChooser.class);
                    if (chooser != null) {
                        // The file is taken and cleared, so it serves one chooser only and the
                        // next is cancelled.
                        File f = file;
                        file = null;
                        // Components are touched on the event thread, not on this watcher thread.
                        SwingUtilities.invokeLater(() -> {
                            if (f == null) {
                                chooser.cancelSelection();
                            } else {
                                chooser.setSelectedFile(f);
                                chooser.approveSelection();
                            }
                        });
                    } else if (name.startsWith("com.dravaza.ut.Show") || name.endsWith("AboutBox")) {
                        StringBuilder text = new StringBuilder();
                        AbstractButton[] button = new AbstractButton[1];
                        collect(w, text, button);
                        messages.add(text.toString());
                        SwingUtilities.invokeLater(() -> {
                            if (button[0] != null)
                                button[0].doClick();
                            else
                                w.setVisible(false);
                        });
                    } else if (handler != null && handled.add(w)) {
                        // Copied so the queued task still has a handler if the field is reset
                        // before the task runs.
                        java.util.function.Consumer<Window> h = handler;
                        SwingUtilities.invokeLater(() -> h.accept(w));
                    } else {
                        // Dialogs left alone skip the pause below.
                        continue;
                    }
                    // Gives the answered dialog time to close before the watcher moves on.
                    Thread.sleep(300);
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** the first component of the type in the container */
    public static <T> T find(Container c, Class<T> type) {
        // Depth first: a parent that matches is returned before any of its children are looked at.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** all the components of the type in the container, in their order */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new java.util.ArrayList<>();
        for (Component child : c.getComponents()) {
            // The children of a matching component are not searched.
            if (type.isInstance(child))
                found.add(type.cast(child));
            else if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    private static void collect(Container c, StringBuilder text, AbstractButton[] button) {
        for (Component child : c.getComponents()) {
            // Texts and labels are joined with spaces; if several buttons match answer, the last
            // one found is the one clicked.
            if (child instanceof JTextComponent)
                text.append(((JTextComponent) child).getText()).append(' ');
            else if (child instanceof JLabel)
                text.append(((JLabel) child).getText()).append(' ');
            else if (child instanceof AbstractButton && ((AbstractButton) child).getText().equals(answer))
                button[0] = (AbstractButton) child;
            // Every container is searched, including text components and buttons.
            if (child instanceof Container)
                collect((Container) child, text, button);
        }
    }
}
