/*
 * Holds the mutable state of one routing-queue entry, such as its cell, cost, score, flags, parent
 * link, route and net indices, as package-visible fields that other routing code reads and writes
 * directly.
 */
package app.routing;

import app.table.InternedBits;
import app.layout.PortPlacement;
import app.graph.Cell;

/**
 * Entry of the routing queue.
 */
final class QueueItem {

  private static final long key = 
		InternedBits.register(7963730881578306334L, -809961483449170183L, null).
		absorb(23002207977978L);
  /**
   * FLAG_3 equals FLAG_1 | FLAG_2 and FLAG_7 equals FLAG_1 | FLAG_2 | FLAG_4, so they test
   * combinations of the low bits.
   */
  static final byte FLAG_1=1,FLAG_2=1<<1,FLAG_4=1<<2,FLAG_3 = 3,FLAG_7 = 7,FLAG_8 = 1<<3,
		  		FLAG_16=1<<4,FLAG_0=0;
  static final byte 
					STATE_1 = 1, STATE_2 = 1<<1;

  Cell node;
  int cost;
  int score;
  byte flags = FLAG_0;
  QueueItem parent;
  byte kind = 3;
  int visits;
  
  Object payload;

  int weight;
  int slot;
  
  int index;

  PortPlacement route;

  int netIndex;
  int localIndex;

  /**
   * Sets cost to Integer.MAX_VALUE and kind back to 3; score, weight, slot, index, netIndex and
   * localIndex keep their old values.
   */
  public void reset() {
    node = null;
    cost = Integer.MAX_VALUE;
    flags = FLAG_0;
    parent = null;
    kind = 3;
    visits = 0;
    route = null;
    payload = null;
  }
    
  
  public String toString() {
	 long key = QueueItem.key ^ 0x14dcb14b26aaL;
    return new StringBuffer().
      append("QueueItem [").
      append(netIndex).
      append(":").
      append(localIndex).
      append("] costs: ").
      append(cost).
      append(" score: ").
      append(score).
      toString();
  }
}
