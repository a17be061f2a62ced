/*
 * A fixed grid of Cell objects, 1000 by 1000, indexed column first and then row. writeOut prints
 * the top-left width by height part of the grid to standard output as an HTML table.
 */
package com.ibm.aui.swing;

/**
 * Internal data structure to build Row/Col Table.
 */
class Table {

   static final int MAX_DIMENSION = 1000;
   /**
    * The full grid of references is allocated up front; an index of 1000 or more throws
    * ArrayIndexOutOfBoundsException.
    */
   Cell m_cells[][] = new Cell[MAX_DIMENSION][MAX_DIMENSION];

   void setCell( int x, int y, Cell c) {
     m_cells[x][y] = c;     
   }  

   Cell getCell( int x, int y) {
     return m_cells[x][y];
   }

    public void writeOut( int width, int height) {
      System.out.println( "<table BORDER COLS=" + width + ">");
      for( int i = 0; i < height; i++) {
        System.out.println( "<tr>");
        for( int j = 0; j < width; j++) {
            // getCell takes the column first, so j is the column and i the row.
            Cell c = getCell( j, i);
            if ( c != null) {
                System.out.println( "<td ROWSPAN=" + c.m_rowSpan +" COLSPAN=" + c.m_colSpan + ">");
                if( c.m_item != null) {
                  System.out.println( "O:" + c.m_item.getName());
                } else {
                  System.out.println( "O: none");
                }
                System.out.println( "Cell[" + i + "," + j + "] r=" + c.m_rowSpan + " c="+ c.m_colSpan);      
                System.out.println( "</td>");
            } else {
                // A missing cell still prints an empty td, so every row has exactly width cells.
                System.out.println( "<td></td> ");               
            }           
        }
        System.out.println( "</tr>");
      }
      System.out.println( "</table>");
    }
}
