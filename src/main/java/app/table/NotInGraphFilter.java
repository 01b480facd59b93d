/*
 * Filter that accepts a candidate exactly when GraphMembership.isInGraph reports it absent from
 * the graph of the given context.
 */
package app.table;

import a.collections.Filter;

class NotInGraphFilter implements Filter {
  private final ProcessorContext graph;
  private final GraphMembership outer;

  NotInGraphFilter(GraphMembership membership, ProcessorContext context) {
    this.outer = membership;
    this.graph =context;
  }

  public boolean accept(Object candidate) {
    return !GraphMembership.isInGraph(this.outer,candidate,this.graph);
  }
}
