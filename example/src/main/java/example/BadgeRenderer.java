package example;

import com.ibm.aui.ElementRenderer;
import com.ibm.aui.Renderer;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A custom element renderer: it makes the component of a GROUP with STYLE=CUSTOM. panel.xml
 * names it for the group "badge" (renderer property <code>badge.ELEMENTRENDERER</code>); the
 * system property <code>-D&lt;group&gt;.swing=example.BadgeRenderer</code> names it for another.
 */
public class BadgeRenderer implements ElementRenderer {

	public Object render(String elementName, Renderer renderer) {
		JLabel label = new JLabel(" made by BadgeRenderer for " + elementName + " ");
		label.setOpaque(true);
		label.setBackground(new Color(255, 240, 160));
		label.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		return label;
	}
}
