package app.routing;

import app.graph.Cell;
import app.graph.NodeList;

/**
 * The cells of one group of a layer.
 */
class ItemGroup {
   private final NodeList cells = new NodeList();

   NodeList getCells() {
      return this.cells;
   }

   NodeList getPath() {
      return this.getCells();
   }

   ItemGroup emptyCopy() {
      return new ItemGroup();
   }

   void add(Cell cell) {
      this.cells.add(cell);
   }
}
