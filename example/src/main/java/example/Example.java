package example;

import com.ibm.aui.DataDefinition;
import com.ibm.aui.DataElement;
import com.ibm.aui.DataException;
import com.ibm.aui.RendererActionEvent;
import com.ibm.aui.RendererActionListener;
import com.ibm.aui.RendererCancelEvent;
import com.ibm.aui.RendererCancelListener;
import com.ibm.aui.RendererChangeEvent;
import com.ibm.aui.RendererChangeListener;
import com.ibm.aui.RendererDataCompleteEvent;
import com.ibm.aui.RendererDataCompleteListener;
import com.ibm.aui.RendererDataEvent;
import com.ibm.aui.RendererDataListener;
import com.ibm.aui.RendererHelpEvent;
import com.ibm.aui.RendererHelpListener;
import com.ibm.aui.RendererSelectionEvent;
import com.ibm.aui.RendererSelectionListener;
import com.ibm.aui.shared.CmDataDefinition;
import com.ibm.aui.swing.SrPropertySheetRenderer;
import com.ibm.aui.swing.SrSwingRenderer;
import com.ibm.aui.swing.SrWizardRenderer;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;

/**
 * The calling program's part, and no more: reads a document, renders one of its data groups as a
 * panel, a wizard or a property sheet, prints one line per event it gets, and ends when the
 * window is closed, completed or cancelled.
 *
 * <pre>java example.Example document dataGroup [panel|wizard|sheet]</pre>
 */
public class Example {

	public static void main(String[] args) throws Exception {
		if (args.length < 2 || args.length > 3) {
			System.err.println("usage: example.Example document dataGroup [panel|wizard|sheet]");
			System.exit(2);
		}
		File document = new File(args[0]).getAbsoluteFile();
		String dataGroup = args[1];
		String kind = args.length > 2 ? args[2] : "panel";

		// Images and help sets are found on the class path: add the document's folder and its
		// help folder to it.
		File folder = document.getParentFile();
		URL[] path = { folder.toURI().toURL(), new File(folder, "help").toURI().toURL() };
		Thread.currentThread().setContextClassLoader(new URLClassLoader(path, Example.class.getClassLoader()));

		CmDataDefinition cdd = new CmDataDefinition(document.getPath());
		final SrSwingRenderer renderer;
		if (kind.equals("wizard"))
			renderer = new SrWizardRenderer(cdd, dataGroup, Locale.getDefault(), null);
		else if (kind.equals("sheet"))
			renderer = new SrPropertySheetRenderer(cdd, dataGroup, Locale.getDefault(), null);
		else
			renderer = new SrSwingRenderer(cdd, dataGroup, Locale.getDefault(), null);
		// While an action listener is registered, the program disposes of the window itself.
		renderer.addRendererActionListener(new RendererActionListener() {
			public void actionPerformed(RendererActionEvent e) {
				print("action", e.getElement(), e.getAction(), e.getBinding());
				if ("COMPLETE".equals(e.getAction()))
					end(renderer);
			}
		});
		renderer.addRendererCancelListener(new RendererCancelListener() {
			public void cancelPerformed(RendererCancelEvent e) {
				print("cancel", e.getElement(), null, e.getBinding());
				end(renderer);
			}
		});
		renderer.addRendererDataCompleteListener(new RendererDataCompleteListener() {
			public void dataComplete(RendererDataCompleteEvent e) {
				print("data complete", e.getElement(), null, e.getBinding());
			}
		});
		renderer.addRendererSelectionListener(new RendererSelectionListener() {
			public void selectionChanged(RendererSelectionEvent e) {
				print("selection", e.getElement(), null, e.getBinding());
			}
		});
		renderer.addRendererChangeListener(new RendererChangeListener() {
			public boolean valueChanged(RendererChangeEvent e) {
				print("change", e.getElement(), null, e.getOldValue() + " -> " + e.getNewValue());
				return true;
			}
		});
		renderer.addRendererDataListener(new RendererDataListener() {
			public void dataRequested(RendererDataEvent e) {
				print("data", e.getElement(), null, "rows " + e.getStartIndex() + "+" + e.getRowCount());
				if (e.getSearch() == null)
					giveRows(renderer.getDataDefinition(), e.getElement(), e.getStartIndex(), e.getRowCount());
			}
		});
		// The event is left unconsumed, so the renderer's help viewer shows the page.
		renderer.addRendererHelpListener(new RendererHelpListener() {
			public void helpRequested(RendererHelpEvent e) {
				print("help", e.getElement(), String.valueOf(e.getID()), null);
			}
		});

		renderer.invoke();
	}

	/**
	 * Answers a large table's request: replaces its rows with rows start .. start+count-1, each
	 * a cell "Entry n" per column.
	 */
	static void giveRows(DataDefinition dd, DataElement table, int start, int count) {
		try {
			DataElement[] children = dd.getChildElements(table);
			for (int i = 0; i < children.length; i++)
				if (children[i].getTagName().equals("ROW"))
					dd.destroyDataElement(children[i]);
			DataElement[] columns = dd.getChildElements(dd.getRowStructureElement(table));
			for (int r = start; r < start + count; r++) {
				DataElement row = dd.createRowElementBefore(table, null, table.getName() + "." + r);
				for (int c = 0; c < columns.length; c++)
					dd.setValue(dd.createStringElementBefore(row, null, columns[c].getName() + "." + r), "Entry " + r);
			}
		} catch (DataException de) {
			System.err.println(de.getMessage());
		}
	}

	/**
	 * Closes the window and ends the program.
	 */
	static void end(SrSwingRenderer renderer) {
		renderer.dispose();
		System.exit(0);
	}

	/**
	 * Prints one line: the kind of event, the element's name, the action and the value.
	 */
	static void print(String kind, DataElement element, String action, String value) {
		System.out.println(kind + ": " + (element == null ? "-" : element.getName())
			+ " action=" + (action == null ? "-" : action)
			+ " value=" + (value == null ? "-" : value));
	}
}
