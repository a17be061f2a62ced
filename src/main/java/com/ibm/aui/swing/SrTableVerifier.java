package com.ibm.aui.swing;

import com.ibm.aui.Renderer;
import com.ibm.aui.shared.CmDataElement;
import com.ibm.aui.shared.CmDataItemElement;
import com.ibm.aui.shared.CmNodeElement;
import com.ibm.aui.shared.CmRowElement;
import com.ibm.aui.shared.CmTableElement;
import com.ibm.aui.shared.CmTreeElement;

import java.util.Vector;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

/**
 * Verifies the data items of a tree or a table based on the WDE.
 * NOTE: Objects within a table are verified from left to right - top to
 * bottom.
 */

public class SrTableVerifier extends InputVerifier {
    /**
     * Shared source of tree nodes or table rows; its user object must be an SrComponentDescriptor,
     * since verify casts it without a null check.
     */
    CmDataElement m_wde;
    Renderer m_renderer;
    /**
     * Cell verifiers are created on first use and then reused for every cell of their kind,
     * re-pointed through setDataElement, so each holds the state of the last cell it checked.
     */
    SrStringVerifier m_stringVerifier = null;
    SrNumberVerifier m_numberVerifier = null;
    SrDateTimeVerifier m_dateTimeVerifier = null;
    boolean m_skipNextVerify = false;
    boolean m_force = false;

    /**
     * @param wde
     *  the WDE
     * @param renderer
     *  the renderer
     */
    public SrTableVerifier(CmDataElement wde, Renderer renderer) {
        m_wde = wde;
        m_renderer = renderer;
    }

    /**
     * @return
     *  boolean - verification passed or not
     */
    public boolean verifyForce(JComponent c) {
        // m_force is raised only for this call, so every cell goes to its verifier's verifyForce;
        // it is lowered again so later plain verify calls behave normally.
        m_force = true;
        boolean result = verify(c);
        m_force = false;
        return (result);
    }

    /**
     * One-shot: the next verify call returns true without checking anything and clears the flag.
     */
    public void setSkipNextVerify() {
        m_skipNextVerify = true;
    }

    /**
     * @param skipNextVerify
     *  boolean
     */
    public void setSkipNextVerify(boolean skipNextVerify) {
        m_skipNextVerify = skipNextVerify;
    }

    /**
     * verify a node and all of it's children
     *
     * @param ne
     *  the node to verify
     * @param c
     *  component to use if user needs to be notified
     * @return
     *  boolean
     */
    private boolean verifyNode(CmNodeElement ne, JComponent c) {
        // Depth-first walk in logical child order; the first item that fails stops the whole walk
        // and fails the tree.
        Vector nodeVector = ne.getLogicalChildren();
        for (int i = 0; i < nodeVector.size(); i++) {
            if (nodeVector.elementAt(i) instanceof CmNodeElement) {
                // This is a sub-node - verify it - and it's children.
                if (!verifyNode((CmNodeElement) nodeVector.elementAt(i), c)) {
                    return (false); // This node failed to verify
                }
            } else {
                // One to verify
                if (!verifyOneElement((CmDataElement) nodeVector.elementAt(i), c)) {
                    return (false); // This node failed to verify
                }
            }
        }
        return (true);
    }

    /**
     * verify the contained data element
     *
     * @param cellDataElement
     *  the element to verify
     * @param component
     *  the component to use if user needs to be notified
     * @return
     *  boolean indicating whether or not verification was successful
     */
    private boolean verifyOneElement(CmDataElement cellDataElement,
            JComponent component) {
        // Tags match case-insensitively. An element tagged other than STRING, NUMBER, DATE or TIME
        // gets no verifier and counts as passed.
        InputVerifier inputVerifier = null;
        if (cellDataElement.getTagName().equalsIgnoreCase("STRING")) {
            if (m_stringVerifier == null) {
                m_stringVerifier = new SrStringVerifier(cellDataElement,
                        m_renderer);
            } else {
                m_stringVerifier.setDataElement(cellDataElement);
            }
            inputVerifier = m_stringVerifier;
        } else if (cellDataElement.getTagName().equalsIgnoreCase("NUMBER")) {
            if (m_numberVerifier == null) {
                m_numberVerifier = new SrNumberVerifier(cellDataElement,
                        m_renderer);
            } else {
                m_numberVerifier.setDataElement(cellDataElement);
            }
            inputVerifier = m_numberVerifier;
        } else if (cellDataElement.getTagName().equalsIgnoreCase("DATE") ||
                cellDataElement.getTagName().equalsIgnoreCase("TIME")) {
            if (m_dateTimeVerifier == null) {
                m_dateTimeVerifier = new SrDateTimeVerifier(cellDataElement,
                        m_renderer);
            } else {
                m_dateTimeVerifier.setDataElement(cellDataElement);
            }
            inputVerifier = m_dateTimeVerifier;
        }
        if (inputVerifier != null) {
            boolean verified = true;
            if (!m_force) {
                verified = inputVerifier.verify(component);
            } else {
                // In force mode the cell's result comes from verifyForce on the matching verifier.
                if (inputVerifier instanceof SrStringVerifier) {
                    verified = ((SrStringVerifier) inputVerifier)
                            .verifyForce(component);
                } else if (inputVerifier instanceof SrNumberVerifier) {
                    verified = ((SrNumberVerifier) inputVerifier)
                            .verifyForce(component);
                } else if (inputVerifier instanceof SrDateTimeVerifier) {
                    verified = ((SrDateTimeVerifier) inputVerifier)
                            .verifyForce(component);
                }
            }
            return (verified);
        }
        return (true);
    }

    /**
     * @param component
     *  the component
     * @return
     *  boolean - verified or not
     */
    public boolean verify(JComponent component) {
        if (m_skipNextVerify) {
            m_skipNextVerify = false;
            return (true);
        }
        SrComponentDescriptor cd = (SrComponentDescriptor) m_wde.getUserObject();
        SrSwingRenderer statusRenderer = (SrSwingRenderer) m_renderer;
        // The container's error indicator is cleared before checking, so an earlier failure does
        // not linger when this pass succeeds or exits early.
        if (cd.m_componentContainer != null) {
            if (cd.m_componentContainer instanceof ISrStatus) {
                ((ISrStatus) cd.m_componentContainer).setError(false);
            }
        }
        // If the root pane isn't set then don't even bother
        // verifying anything.
        if (component != null && component.getRootPane() == null) {
            return (true);
        }
        if (m_wde instanceof CmTreeElement) {
            // It's a tree - do the children.
            Vector nodeVector = m_wde.getLogicalChildren();
            // Only node children of the tree root are walked; any other direct child of the root
            // is not verified.
            for (int i = 0; i < nodeVector.size(); i++) {
                if (nodeVector.elementAt(i) instanceof CmNodeElement) {
                    if (!verifyNode((CmNodeElement) nodeVector.elementAt(i), component)) {
                        return (false); // This node failed to verify
                    }
                }
            }
            return (true);
        }
        if (m_wde instanceof CmTableElement) {
            Vector rowVector = m_wde.getLogicalChildren();
            for (int rowCounter = 0; rowCounter < rowVector.size(); rowCounter++) {
                // Every logical child of a table must be a row element; the cast fails otherwise.
                CmRowElement row = (CmRowElement) rowVector.elementAt(rowCounter);
                Vector ciVector = row.getLogicalChildren();
                for (int colCounter = 0; colCounter < ciVector.size();
                        colCounter++) {
                    if (ciVector.elementAt(colCounter) instanceof CmDataItemElement) {
                        CmDataItemElement cellDataElement =
                                (CmDataItemElement) ciVector.elementAt(colCounter);
                        if (!verifyOneElement(cellDataElement, component)) {
                            return (false); // This cell failed to verify
                        }
                    } else {
                        // Cells are checked left to right only up to the first non-data child; the
                        // rest of that row is skipped and checking resumes with the next row.
                        break; // Actions - not data
                    }
                }
            }
            return (true); // All items verified
        }
        // Neither a tree nor a table - nothing to verify.
        return (true);
    }
}
