package app.routing;

import app.graph.Cell;
import app.layout.Layout;

/**
 * The twelve slots of one node: a low, a mid and a high third of each side 0 top, 1 right,
 * 2 bottom and 3 left. The low third of a side touches the next side clockwise.
 */
class CellSlots {
   private final BundleSlot[] slots = new BundleSlot[12];

   CellSlots(Cell cell, Layout layout, LayoutContext context) {
      for(int i = 0; i < 12; i++) {
         this.slots[i] = new BundleSlot(layout.getBounds(cell), i / 3, i % 3);
      }
   }

   BundleSlot get(int side, int third) {
      return this.slots[side * 3 + third];
   }
}
