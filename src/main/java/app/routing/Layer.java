/*
 * Groups live in a raw ArrayList; getCount and getGroup simply delegate to size and get.
 */
package app.routing;

import java.util.ArrayList;

/**
 * An ordered list of item groups.
 */
class Layer {
   private final ArrayList groups = new ArrayList();

   int size() {
      return this.groups.size();
   }

   int getCount() {
      return this.size();
   }

   ItemGroup get(int index) {
      return (ItemGroup)this.groups.get(index);
   }

   ItemGroup getGroup(int index) {
      return this.get(index);
   }

   void insert(ItemGroup group, int index) {
      // Later groups shift up one place; an index outside 0..size throws
      // IndexOutOfBoundsException.
      this.groups.add(index, group);
   }
}
