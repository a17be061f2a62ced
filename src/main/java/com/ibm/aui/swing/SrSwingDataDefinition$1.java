package com.ibm.aui.swing;

class SrSwingDataDefinition$1
        extends Thread
{
    private final SrSwingDataDefinition outer;

    SrSwingDataDefinition$1(final SrSwingDataDefinition definition)
    {
        super();
        outer = definition;
    }

    /**
     * Calls the owning definition's packComponents0 on this thread once started.
     */
    public void run()
    {
        outer.packComponents0();
    }
}
