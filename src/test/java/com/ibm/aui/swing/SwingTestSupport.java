package com.ibm.aui.swing;

import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererCancelEvent;
import com.ibm.aui.RendererCancelListener;
import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererDataCompleteEvent;
import com.ibm.aui.RendererDataCompleteListener;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.aui.RendererSelectionListener;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * What the Swing tests share: documents read from the example folder or from a text, a renderer
 * that writes one line per event it reports, ways to find, click and close its components and
 * dialogs, and steps run on the event dispatch thread.
 */
class SwingTestSupport {

	/** One line per event: "kind element action binding-or-value". */
	final StringBuffer m_events = new StringBuffer();

	SrSwingRenderer m_renderer;

	/**
	 * Reads an example document; each pair of strings replaces a piece of its text first.
	 */
	static CmDataDefinition read(String path, String... replace) throws Exception {
		if (replace.length == 0)
			return new CmDataDefinition(path);
		String text = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
		for (int i = 0; i < replace.length; i += 2) {
			if (text.indexOf(replace[i]) < 0)
				throw new IllegalArgumentException("not in " + path + ": " + replace[i]);
			text = text.replace(replace[i], replace[i + 1]);
		}
		return readText(text);
	}

	/** Writes the text to a temporary file and reads it as a document. */
	static CmDataDefinition readText(String text) throws Exception {
		File f = File.createTempFile("jobs", ".xml");
		f.deleteOnExit();
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
		w.write(text);
		w.close();
		return new CmDataDefinition(f.getPath());
	}

	/**
	 * Builds the renderer of the example panel with recording listeners; help is left to the
	 * renderer.
	 */
	SrSwingRenderer panel(CmDataDefinition cdd) throws Exception {
		return listen(new SrSwingRenderer(cdd, "panel", Locale.US, null));
	}

	/** Records the renderer's action, cancel, data-complete, change and help events. */
	SrSwingRenderer listen(SrSwingRenderer r) {
		m_renderer = r;
		recordActions(r);
		recordCancels(r);
		recordCompletes(r);
		r.addRendererChangeListener(new RendererChangeListener() {
			public boolean valueChanged(RendererChangeEvent e) {
				record("change", e.getElement().getName(), null, e.getNewValue());
				return true;
			}
		});
		r.addRendererHelpListener(new RendererHelpListener() {
			public void helpRequested(RendererHelpEvent e) {
				record("help", e.getElement().getName(), String.valueOf(e.getID()), null);
			}
		});
		return r;
	}

	/** "action element action binding", and the current element if the event names one. */
	void recordActions(SrSwingRenderer r) {
		r.addRendererActionListener(new RendererActionListener() {
			public void actionPerformed(RendererActionEvent e) {
				record("action", e.getElement().getName(), e.getAction(), e.getBinding()
					+ (e.getCurrentElement() == null ? "" : " " + e.getCurrentElement().getName()));
			}
		});
	}

	/** "cancel element". */
	void recordCancels(SrSwingRenderer r) {
		r.addRendererCancelListener(new RendererCancelListener() {
			public void cancelPerformed(RendererCancelEvent e) {
				record("cancel", e.getElement().getName(), null, null);
			}
		});
	}

	/** "complete element". */
	void recordCompletes(SrSwingRenderer r) {
		r.addRendererDataCompleteListener(new RendererDataCompleteListener() {
			public void dataComplete(RendererDataCompleteEvent e) {
				record("complete", e.getElement().getName(), null, null);
			}
		});
	}

	/** "selection element binding". */
	void recordSelections(SrSwingRenderer r) {
		r.addRendererSelectionListener(new RendererSelectionListener() {
			public void selectionChanged(RendererSelectionEvent e) {
				record("selection", e.getElement().getName(), null, String.valueOf(e.getBinding()));
			}
		});
	}

	void record(String kind, String element, String action, String value) {
		m_events.append(kind + " " + element + (action == null ? "" : " " + action)
			+ (value == null ? "" : " " + value) + "\n");
	}

	/** The number of recorded lines that start with the text. */
	int count(String start) {
		int n = 0;
		String[] lines = m_events.toString().split("\n");
		for (int i = 0; i < lines.length; i++)
			if (lines[i].startsWith(start))
				n++;
		return n;
	}

	/** Whether that whole line was recorded. */
	boolean recorded(String line) {
		return ("\n" + m_events).indexOf("\n" + line + "\n") >= 0;
	}

	CmDataElement element(String name) {
		return (CmDataElement) m_renderer.m_sdd.getElement(name);
	}

	SrComponentDescriptor descriptor(String name) {
		return (SrComponentDescriptor) element(name).getUserObject();
	}

	Component component(String name) {
		return descriptor(name).m_component;
	}

	String value(String name) {
		return ((CmDataItemElement) element(name)).getValue();
	}

	/**
	 * The first component of that class (and name, unless null) in the container or the container
	 * itself, or null; the parts of a combo box (its arrow button, its editor) are not counted.
	 */
	static Component find(Component c, Class type, String name) {
		if (type.isInstance(c) && !(c.getParent() instanceof JComboBox) && (name == null || name.equals(c.getName())))
			return c;
		if (c instanceof Container) {
			Component[] children = ((Container) c).getComponents();
			for (int i = 0; i < children.length; i++) {
				Component found = find(children[i], type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Posts a mouse press, release and click in the middle of the component to the system event
	 * queue, as the window system does (the window is their source), and waits until they are
	 * handled. Call it off the event dispatch thread.
	 */
	static void click(Component c) throws Exception {
		click(c, new Point(c.getWidth() / 2, c.getHeight() / 2));
	}

	/** Like click(Component), at that point of the component. */
	static void click(final Component c, final Point at) throws Exception {
		final Window[] window = new Window[1];
		final Point[] p = new Point[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				window[0] = SwingUtilities.getWindowAncestor(c);
				p[0] = SwingUtilities.convertPoint(c, at, window[0]);
			}
		});
		int[] ids = { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED };
		for (int i = 0; i < ids.length; i++)
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(window[0], ids[i],
				System.currentTimeMillis(), i == 0 ? InputEvent.BUTTON1_DOWN_MASK : 0, p[0].x, p[0].y, 1, false,
				MouseEvent.BUTTON1));
		flush();
	}

	/**
	 * Lets the event queue run what is waiting on it, and what that puts on it in turn. Call it
	 * off the event dispatch thread.
	 */
	static void flush() throws Exception {
		for (int i = 0; i < 5; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			Thread.sleep(50);
		}
	}

	/** Waits up to five seconds for a dialog and closes it; false if none came. */
	static boolean closeDialog() throws Exception {
		return closeShownDialogs(new String[1]);
	}

	/**
	 * Waits up to five seconds for the error dialog, closes it and returns its message (null if
	 * none came).
	 */
	static String closeErrorDialog() throws Exception {
		String[] message = new String[1];
		closeShownDialogs(message);
		return message[0];
	}

	/**
	 * Waits up to five seconds for dialogs to show and disposes of them, then lets the rest of the
	 * handling that put them up run; false if none came. The text of the first one's message area,
	 * if it has one, goes to message[0].
	 */
	private static boolean closeShownDialogs(final String[] message) throws Exception {
		final boolean[] closed = { false };
		for (int i = 0; i < 100 && !closed[0]; i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					Window[] windows = Window.getWindows();
					for (int j = 0; j < windows.length; j++) {
						if (windows[j] instanceof JDialog && windows[j].isShowing()) {
							JTextArea text = (JTextArea) find(windows[j], JTextArea.class, null);
							if (!closed[0] && text != null)
								message[0] = text.getText();
							closed[0] = true;
							windows[j].dispose();
						}
					}
				}
			});
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		return closed[0];
	}

	/** Disposes every window. */
	static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					windows[i].dispose();
			}
		});
	}

	interface Step {
		void run() throws Exception;
	}

	/** Runs the step on the event dispatch thread and rethrows what it threw. */
	static void onEdt(final Step step) throws Exception {
		final Throwable[] thrown = new Throwable[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					step.run();
				}
				catch (Throwable t) {
					thrown[0] = t;
				}
			}
		});
		if (thrown[0] instanceof Exception)
			throw (Exception) thrown[0];
		if (thrown[0] != null)
			throw (Error) thrown[0];
	}
}
