package com.ibm.aui;

/**
 * A &lt;when&gt; condition attached to a data element: when the condition matches the
 * selection, the elements it names are enabled, disabled, shown or hidden.
 */
public interface WhenElement {
}
