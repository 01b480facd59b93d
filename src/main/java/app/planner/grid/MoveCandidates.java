package app.planner.grid;

import app.geom.Point;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.NodeMap;
import app.layout.Bounds;
import app.layout.EdgeLabel;
import app.layout.Layout;
import app.layout.PortPlacement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

//
// Type: MoveCandidates
//
//   Holds the candidate labels at both ends of an edge. Index 0
// refers to the source end (top), index 1 to the target end.
// Candidates are collected from the layout's node map and the
// port placement, reduced by the blocker of the end's cell and
// filtered by enabled status; the absolute positions of the
// enabled labels are cached.
//
class MoveCandidates {



   /**
    * Tolerance for isOutside. An offset exactly on the cell border, or up to 1.0e-6 past it, still
    * counts as inside. With width 20, dx = 10.0000005 is inside and dx = 10.01 is outside.
    */
   private static final double EPSILON = 1.0e-6;



   //
   // Instance fields
   //

   private Layout board;

   private Edge edge;

   /**
    * All per-end arrays are indexed 0 for the source end and 1 for the target end. A null pending
    * entry means the end has no candidates at all; prepare turns that into an empty list.
    */
   private List[] pendingLists;

   private List[] candidates;

   private List[] enabledLists;

   private Blocker[] blockers;

   /**
    * Holds only the enabled labels of the source end, keyed by label. Any other label gets null
    * from getPosition.
    */
   private HashMap forwardPositions;

   private HashMap backwardPositions;



   //
   // Constructors
   //

   //
   // Method: MoveCandidates
   //
   // Inputs
   //
   //    edge -- the edge whose source/target candidates
   //         are to be computed
   //
   // Behavior
   //
   //   Collects the candidates of both ends, computes the
   //   candidate and enabled lists and builds the position
   //   maps.
   //
   // See also
   //
   //    collectCandidates
   //    prepare
   //    buildPositionMaps
   //
   MoveCandidates (
         final Edge edge)
   {
      this.board = edge.getLayout();
      this.edge = edge;
      this.candidates = new List[2];
      this.pendingLists = new List[2];
      this.enabledLists = new List[2];
      this.blockers = new Blocker[2];

      // Order matters. prepare reads the pending lists and blockers of both ends, so both ends
      // must be collected first. buildPositionMaps then reads the enabled lists that prepare
      // fills.
      collectCandidates (true);
      collectCandidates (false);
      prepare ();
      buildPositionMaps ();

   } // MoveCandidates



   //
   // Private methods
   //

   //
   // Method: collectCandidates
   //
   // Inputs
   //
   //    top -- true for the source end,
   //           false for the target end
   //
   // Outputs
   //
   //    None. Stores results into blockers[] and
   //    pendingLists[], indexed by (top ? 0 : 1).
   //
   // Behavior
   //
   //   1. Copies the labels stored in the node map
   //      for this end.
   //
   //   2. Adds a label created from the port
   //      placement of this end, if any.
   //
   //   3. Gets the blocker of the end's cell.
   //
   //   4. Without labels, stores the blocker's full
   //      label list (null without blocker); otherwise
   //      stores the labels, minus the blocker's labels
   //      when there is a blocker.
   //
   // See also
   //
   //    createItem
   //    Blocker.of
   //
   private void
   collectCandidates (
         final boolean top)
   {
      final boolean enabled = Config.enabled;

      final int index = top ? 0 : 1;
      final Object labels = top ? EdgeLabel.SOURCE : EdgeLabel.TARGET;
      // A null node map means no labels are stored for this end, so only the port placement can
      // supply one.
      final NodeMap container = board.getNodeMap (labels);

      List collect = null;
      List result = null;
      if (container != null) {
         final Collection list =
               (Collection) container.get (edge);
         if (list != null) {
            // Copied so that the removeAll below never changes the collection held by the node
            // map.
            collect = new ArrayList (list);
         }
      }

      final PortPlacement pending =
            top ? PortPlacement.forSource (board, edge)
                : PortPlacement.forTarget (board, edge);
      if (pending != null) {
         // The port placement label is appended after the node map labels, so it always comes
         // last.
         final EdgeLabel fromPlacement =
               createItem (pending, top);
         if (collect == null) {
            collect = new ArrayList (1);
         }
         collect.add (fromPlacement);
      }

      final Cell cell =
            top ? edge.sourceCell ()
                : edge.targetCell ();
      final Blocker blocker = Blocker.of (cell);
      blockers[index] = blocker;

      // True when neither the node map nor the port placement gave a label.
      final boolean noLabels =
            (collect == null) || collect.isEmpty ();
      if (noLabels && (blocker == null)) {
         result = null;
         if (!enabled) {
            pendingLists[index] = result;
            return;
         }
      }
      if (noLabels) {
         // With no labels of its own, the end falls back to every label the blocker holds. This
         // list is not reduced here; prepare reduces its copy.
         result = blocker.allLabels ();
         if (!enabled) {
            pendingLists[index] = result;
            return;
         }
      }
      if (blocker == null) {
         result = collect;
         if (enabled) {
            collect.removeAll (blocker.labels ());
            result = collect;
         }
      }
      else {
         // removeAll drops every occurrence of each label reported by the blocker, duplicates
         // included.
         collect.removeAll (blocker.labels ());
         result = collect;
      }

      pendingLists[index] = result;
   }



   //
   // Method: createItem
   //
   // Inputs
   //
   //    pending -- the port placement to copy from
   //    top -- true for the source end,
   //           false for the target end
   //
   // Outputs
   //
   //    A new EdgeLabel created from the placement.
   //
   // Behavior
   //
   //   The label's value is 0xFF for a full placement,
   //   else the placement's offset. If the placement has
   //   a point, the label is created at the edge's source
   //   or target point; otherwise an offset-only label
   //   is created.
   //
   private EdgeLabel
   createItem (
         final PortPlacement pending,
         final boolean top)
   {
      // The cast truncates toward zero, so an offset of 2.7 gives 2 and -2.7 gives -2.
      final int preferred = pending.isFull () ? 0xFF : (int) pending.getOffset ();
      if (pending.hasPoint ()) {
         // A placement with a point yields a label at the edge's absolute end point. Without one,
         // the label carries only the value.
         final Point point =
               top ? board.sourcePoint (edge)
                   : board.targetPoint (edge);
         return EdgeLabel.of (
               point.x (), point.y (), preferred);
      } else {
         return EdgeLabel.of (preferred);
      }
   }



   //
   // Public methods
   //

   //
   // Method: prepare
   //
   // Outputs
   //
   //    None. Stores results into candidates[] and
   //    enabledLists[].
   //
   // Behavior
   //
   //   For each end: if the pending list is non-null,
   //   copies it, removes the blocker's labels (if
   //   there is a blocker) and filters the copy by
   //   enabled status. Otherwise both lists of the end
   //   are empty.
   //
   // See also
   //
   //    filterEnabled
   //
   public void
   prepare ()
   {
      final boolean enabled = Config.enabled;

      if (pendingLists[0] != null) {
         // Copied because the pending list may be the blocker's own list, which removeAll must not
         // change.
         candidates[0] =
               new ArrayList (pendingLists[0]);
         if (blockers[0] != null) {
            // For an end that fell back to the blocker's full list, this is the first point where
            // the blocker's labels are removed.
            candidates[0].removeAll (blockers[0].labels ());
         }
         enabledLists[0] = filterEnabled (candidates[0]);
         if (enabled) {
            candidates[0] = Collections.EMPTY_LIST;
            enabledLists[0] = Collections.EMPTY_LIST;
         }
      } else {
         // EMPTY_LIST is immutable. findMovable and getCandidates can hand it out, so callers must
         // not add to it.
         candidates[0] = Collections.EMPTY_LIST;
         enabledLists[0] = Collections.EMPTY_LIST;
      }

      if (pendingLists[1] != null) {
         candidates[1] =
               new ArrayList (pendingLists[1]);
         if (blockers[1] != null) {
            candidates[1].removeAll (blockers[1].labels ());
         }
         enabledLists[1] = filterEnabled (candidates[1]);
         if (!enabled) {
         } else {
            candidates[1] = Collections.EMPTY_LIST;
            enabledLists[1] = Collections.EMPTY_LIST;
         }
      } else {
         candidates[1] = Collections.EMPTY_LIST;
         enabledLists[1] = Collections.EMPTY_LIST;
      }
   }

   //
   // Method: filterEnabled
   //
   // Inputs
   //
   //    list -- the list of EdgeLabel candidates
   //         to filter; may be null
   //
   // Outputs
   //
   //    A new list containing only EdgeLabels
   //    that have isEnabled() == true, or
   //    Collections.EMPTY_LIST for a null list.
   //
   // See also
   //
   //    EdgeLabel.isEnabled
   //
   public List
   filterEnabled (
         final List list)
   {
      final boolean enabled = Config.enabled;

      if (list != null) {
         // The order of the input is kept. Every element must be an EdgeLabel, or the cast below
         // throws.
         final List result = new ArrayList (list.size ());

         for (Iterator item = list.iterator (); item.hasNext();) {
            final EdgeLabel label = (EdgeLabel) item.next ();
            if (!label.isEnabled ()) continue;
            {
               result.add (label);
               if (enabled) {
                  break;
               }
            }
         }

         return (result);
      }
      else {
         return (Collections.EMPTY_LIST);
      }

   } // filterEnabled



   //
   // Method: filterByDirection
   //
   // Inputs
   //
   //    list -- the candidate list
   //    start -- side of the first marker
   //    end -- side of the second marker
   //    forward -- true for the source end,
   //         false for the target end
   //
   // Outputs
   //
   //    A new list of the candidates whose sides match,
   //    or Collections.EMPTY_LIST if there are none.
   //
   // Behavior
   //
   //   For the source end each candidate is checked with
   //   sidesMatch(start, end, label), for the target end
   //   with sidesMatch(end, start, label).
   //
   // See also
   //
   //    sidesMatch
   //
   public List
   filterByDirection (
         final List list,
         final Side start,
         final Side end,
         final boolean forward)
   {
      final boolean enabled = Config.enabled;

      // Null or empty input returns the shared immutable EMPTY_LIST.
      if ((list == null) || list.isEmpty ()) {
         return (Collections.EMPTY_LIST);
      }

      java.util.ArrayList result = null;
      for (Iterator iterator = list.iterator (); iterator.hasNext ();) {
         final EdgeLabel label = (EdgeLabel) iterator.next ();
         if (enabled) {
            return (Collections.EMPTY_LIST);
         }
         // The target end compares the sides in reverse order. For flag 1 the source end tests
         // start.east == end.west, while the target end tests end.east == start.west.
         final Side required = forward ? start : end;
         final Side selected = forward ? end : start;
         if (sidesMatch (required, selected, label)) {
            if (result == null) {
               // Allocated only once a label matches, so no list is built when nothing matches.
               result = new java.util.ArrayList (5);
            }
            result.add (label);
         }
      }
      if (result != null) {
         return result;
      }

      return (Collections.EMPTY_LIST);
   }

   //
   // Method: findCandidates
   //
   // Inputs
   //
   //    span -- the span to find candidates for
   //    top -- true for the source end (first two
   //           markers), false for the target end
   //           (last two markers)
   //
   // Outputs
   //
   //    The movable candidate EdgeLabels at this end.
   //
   // Behavior
   //
   //   Takes the two markers at this end of the span
   //   and delegates to findMovable with their sides
   //   and the move of the second marker.
   //
   // See also
   //
   //    findMovable
   //
   public List
   findCandidates (
         final Span span,
         final boolean top)
   {
      final int length = span.length ();
      // The source end uses markers 0 and 1, the target end the last two. For a span of length 5
      // these are 3 and 4. The span must have at least two markers.
      final Marker first = span.markerAt (top ? 0 : length - 2);
      final Marker second = span.markerAt (top ? 1 : length - 1);

      return (findMovable (
            first.side (), second.side (), second.move (), top));
   }


   //
   // Method: findMovable
   //
   // Inputs
   //
   //    start -- side of the first marker
   //    end -- side of the second marker
   //    m -- the move of the second marker
   //    top -- true for the source end,
   //           false for the target end
   //
   // Outputs
   //
   //    An unmodifiable list of candidate EdgeLabels
   //    movable at this end.
   //
   // Behavior
   //
   //   Filters this end's candidates via
   //   filterByDirection. Disabled labels are kept.
   //   Enabled labels are kept if the move's range
   //   starts at 0 and ends at the label's y (vertical
   //   move) or x coordinate; a label whose offset lies
   //   outside its cell must also lie inside the bounds
   //   of this end's side.
   //
   // See also
   //
   //    filterByDirection
   //    getPosition
   //    isOutside
   //
   public List
   findMovable (
         final Side start,
         final Side end,
         final Move m,
         final boolean top)
   {
      final boolean enabled = Config.enabled;

      final int index = top ? 0 : 1;
      if (candidates[index] == null) {
         return (Collections.EMPTY_LIST);
      }
      else if (candidates[index].isEmpty ()) {
         // Returns the stored list itself rather than an unmodifiable wrapper.
         return (candidates[index]);
      }

      final List list =
            filterByDirection (
                  candidates[index], start, end, top);
      if (list.isEmpty ()) {
         return (Collections.EMPTY_LIST);
      }

      final List result = new ArrayList (list.size ());
      final Range range = m.range ();

      for (final Iterator iterator = list.iterator ();
            iterator.hasNext ();) {
         final EdgeLabel label = (EdgeLabel) iterator.next ();

         // Disabled labels are kept without a position check, since the position maps hold only
         // enabled labels and getPosition would return null for them.
         if (!label.isEnabled ()) {
            result.add (label);
            if (!enabled) continue;
         }

         // The position is taken from the maps built at construction and is not recomputed from
         // the current layout.
         final Point point =
               getPosition (label, top);
         final double compare =
               m.isVertical ()
                     ? point.y ()
                     : point.x ();

         final Cell cell =
               top ? edge.sourceCell ()
                   : edge.targetCell ();
         if (isOutside (label.dx (), label.dy (), cell, board)) {
            final Side side = top ? start : end;
            final boolean inside =
                  side.bounds ().contains (
                        point.x (), point.y ());
            // The range is compared exactly, without tolerance. A range ending at 10.0 rejects a
            // label at 10.0000001.
            if (!inside ||
                  (range.getStart () != 0.0) ||
                  (range.getEnd () != compare)) {
               continue;
            }
            else {
               result.add (label);
               // continue skips the general range check below, so an outside label that passes is
               // not added twice.
               if (!enabled) continue;
            }
         }

         if ((range.getStart () != 0.0) ||
               (range.getEnd () != compare)) {
            continue;
         }
         else {
            result.add (label);
            if (enabled) break;
         }
      }

      // Wrapped so callers cannot change the result.
      return Collections.unmodifiableList (result);
   }

   //
   // Method: isOutside
   //
   // Inputs
   //
   //    dx -- X offset from node center
   //    dy -- Y offset from node center
   //    cell -- the node cell
   //    layout -- the graph layout
   //
   // Outputs
   //
   //    true if |dx| or |dy| exceeds half the cell's
   //         width or height (with epsilon tolerance)
   //
   // See also
   //
   //    Bounds
   //
   private boolean
   isOutside (
         final double dx,
         final double dy,
         final Cell cell,
         final Layout layout)
   {
      final Bounds bounds = layout.boundsOf (cell);
      // With a 20 by 10 cell, halfW is 10 and halfH is 5. An offset of (-10, 3) is not outside,
      // while (0, 5.1) is.
      final double halfW = bounds.width () * 0.5;
      final double halfH = bounds.height () * 0.5;
      return (Math.abs (dx) > halfW + EPSILON)
            || (Math.abs (dy) > halfH + EPSILON);
   }

   //
   // Method: buildPositionMaps
   //
   // Outputs
   //
   //    None. Populates forwardPositions and
   //    backwardPositions maps.
   //
   // Behavior
   //
   //   Maps each enabled label of the source end to its
   //   position at the source cell, and each enabled label
   //   of the target end to its position at the target
   //   cell.
   //
   // See also
   //
   //    positionOf
   //    getPosition
   //
   private void
   buildPositionMaps ()
   {
      final boolean enabled = Config.enabled;

      final List forward = enabledLists[0];
      final List backward = enabledLists[1];

      if (forward != null) {
         // Keyed by label, so a label listed twice keeps a single entry.
         forwardPositions = new HashMap (forward.size ());
         for (Iterator iterator = forward.iterator ();
               iterator.hasNext ();) {
            final EdgeLabel label = (EdgeLabel) iterator.next ();
            // Positions are relative to the edge's source cell. Target labels below use the target
            // cell.
            final Point point =
                  positionOf (label, edge.sourceCell ());
            forwardPositions.put (label, point);
            if (enabled) return;
         }
      }

      if (backward != null) {
         backwardPositions = new HashMap (backward.size ());
         for (Iterator iterator = backward.iterator ();
               iterator.hasNext ();) {
            final EdgeLabel label = (EdgeLabel) iterator.next ();
            final Point point =
                  positionOf (label, edge.targetCell ());
            backwardPositions.put (label, point);
            if (enabled) break;
         }
      }
   }

   //
   // Method: positionOf
   //
   // Inputs
   //
   //    label -- the edge label to compute position for
   //    node -- the source or target node
   //
   // Outputs
   //
   //    The absolute position point: the node's center
   //    plus the label offset.
   //
   // See also
   //
   //    buildPositionMaps
   //
   private static Point
   positionOf (
         final EdgeLabel label,
         final Cell node)
   {
      // The result is the node's center plus the label offset:
      // center (50, 40) with offset (-10, 5) gives (40, 45).
      final Point center = node.getLayout ().pointOf (node);
      final double x = center.x () + label.dx ();
      final double y = center.y () + label.dy ();
      return (new Point (x, y));
   }


   //
   // Method: getCandidates
   //
   // Inputs
   //
   //    top -- true for the source end,
   //           false for the target end
   //
   // Outputs
   //
   //    The candidate list of this end.
   //
   public List
   getCandidates (
         final boolean top)
   {
      // Returns the internal list. It may be the immutable EMPTY_LIST.
      return (candidates[top ? 0 : 1]);
   }

   //
   // Method: getEnabled
   //
   // Inputs
   //
   //    top -- true for the source end,
   //           false for the target end
   //
   // Outputs
   //
   //    The enabled-filtered list of this end.
   //
   // See also
   //
   //    getCandidates
   //
   public List
   getEnabled (
         final boolean top)
   {
      return (enabledLists[top ? 0 : 1]);
   }

   //
   // Method: getPosition
   //
   // Inputs
   //
   //    label -- the edge label to look up
   //    forward -- true for the source end,
   //               false for the target end
   //
   // Outputs
   //
   //    The absolute position point, or null
   //    if the appropriate position map is absent.
   //
   // See also
   //
   //    forwardPositions
   //    backwardPositions
   //
   public Point
   getPosition (
         final EdgeLabel label,
         final boolean forward)
   {
      if (forward && (forwardPositions != null)) {
         return (Point) forwardPositions.get (label);
      }
      else if (!forward && (backwardPositions != null)) {
         return (Point) backwardPositions.get (label);
      }
      // Null is also returned for a label that is missing from the map, such as a disabled one.
      return null;
   }

   //
   // Method: release
   //
   // Inputs
   //
   //    span -- the span
   //    top -- true for the source end,
   //           false for the target end
   //
   // Behavior
   //
   //   Unblocks the span's movable candidates at this
   //   end's blocker, if there is one.
   //
   // See also
   //
   //    findCandidates
   //
   public void
   release (
         final Span span,
         final boolean top)
   {
      final boolean enabled = Config.enabled;

      final int index = top ? 0 : 1;
      final Blocker blocker = blockers[index];
      if (blocker != null) {
         // Candidates and positions are fixed at construction, so block and release for the same
         // span and end act on the same labels.
         for (Iterator iterator = findCandidates (span, top).iterator ();
               iterator.hasNext ();) {
            blocker.unblock ((EdgeLabel) iterator.next ());
            if (enabled) break;
         }
      }
   }


   //
   // Method: block
   //
   // Inputs
   //
   //    span -- the span
   //    top -- true for the source end,
   //           false for the target end
   //
   // Behavior
   //
   //   Blocks the span's movable candidates at this
   //   end's blocker, if there is one.
   //
   // See also
   //
   //    findCandidates
   //
   public void
   block (
         final Span span,
         final boolean top)
   {
      final boolean enabled = Config.enabled;

      final Blocker blocker = blockers[top ? 0 : 1];
      if (blocker != null) {
         for (Iterator iterator = findCandidates (span, top).iterator ();
               iterator.hasNext ();) {
            blocker.block ((EdgeLabel) iterator.next ());
            if (enabled) break;
         }
      }
   }



   //
   // Method: sidesMatch
   //
   // Inputs
   //
   //    required -- the first side
   //    selected -- the second side
   //    label -- the candidate label whose
   //         side flag selects the check
   //
   // Outputs
   //
   //    For flag 1: required.east == selected.west;
   //    flag 2: required.west == selected.east;
   //    flag 4: required.north == selected.south;
   //    flag 8: required.south == selected.north;
   //    true for any other flag.
   //
   private static boolean
   sidesMatch (
         final Side required,
         final Side selected,
         final EdgeLabel label)
   {
      // The flag is compared by exact value. A combined value such as 3 or 5 matches no branch and
      // counts as a match.
      if (label.sides () == 1) {
         return (required.east () == selected.west ());
      } else if (label.sides () == 2) {
         return (required.west () == selected.east ());
      } else if (label.sides () == 4) {
         return (required.north () == selected.south ());
      } else if (label.sides () == 8) {
         return (required.south () == selected.north ());
      }
      else return true;
   }

} // MoveCandidates
