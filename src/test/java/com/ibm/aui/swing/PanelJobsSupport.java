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
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.shared.CmDataElement;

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

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * What the panel job tests share: the example document (changed where a test needs it), a
 * renderer of it that writes one line per event it reports, and ways to find and click its
 * components.
 */
class PanelJobsSupport {

	/** One line per event: "kind element action binding-or-value". */
	final StringBuffer m_events = new StringBuffer();

	SrSwingRenderer m_renderer;

	/**
	 * Reads an example document; each pair of strings replaces a piece of its text first.
	 */
	static CmDataDefinition read(String path, String[] replace) throws Exception {
		if (replace.length == 0)
			return new CmDataDefinition(path);
		String text = new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
		for (int i = 0; i < replace.length; i += 2) {
			if (text.indexOf(replace[i]) < 0)
				throw new IllegalArgumentException("not in " + path + ": " + replace[i]);
			text = text.replace(replace[i], replace[i + 1]);
		}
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

	SrSwingRenderer listen(SrSwingRenderer r) {
		m_renderer = r;
		r.addRendererActionListener(new RendererActionListener() {
			public void actionPerformed(RendererActionEvent e) {
				record("action", e.getElement().getName(), e.getAction(), e.getBinding()
					+ (e.getCurrentElement() == null ? "" : " " + e.getCurrentElement().getName()));
			}
		});
		r.addRendererCancelListener(new RendererCancelListener() {
			public void cancelPerformed(RendererCancelEvent e) {
				record("cancel", e.getElement().getName(), null, null);
			}
		});
		r.addRendererDataCompleteListener(new RendererDataCompleteListener() {
			public void dataComplete(RendererDataCompleteEvent e) {
				record("complete", e.getElement().getName(), null, null);
			}
		});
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

	CmDataElement element(String name) {
		return (CmDataElement) m_renderer.m_sdd.getElement(name);
	}

	Component component(String name) {
		return ((SrComponentDescriptor) element(name).getUserObject()).m_component;
	}

	/** The first component of that class and name in the container, or null. */
	static Component find(Container c, Class type, String name) {
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]) && (name == null || name.equals(children[i].getName())))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type, name);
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
		idle();
	}

	/** Waits until the events queued so far have been handled. */
	static void idle() throws Exception {
		for (int i = 0; i < 3; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
			Thread.sleep(50);
		}
	}

	/** Waits up to two seconds for a modal dialog and closes it; false if none came. */
	static boolean closeDialog() throws Exception {
		for (int i = 0; i < 40; i++) {
			Window[] windows = Window.getWindows();
			for (int j = 0; j < windows.length; j++) {
				if (windows[j] instanceof JDialog && windows[j].isShowing()) {
					final Window w = windows[j];
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							w.dispose();
						}
					});
					return true;
				}
			}
			Thread.sleep(50);
		}
		return false;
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
