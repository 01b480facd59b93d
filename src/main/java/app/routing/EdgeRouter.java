/*
 * Collects routable edges, groups them into per-node bundles with side slots, and then places each
 * edge's end points and emits its segments one layer at a time. routeAll or routeEdge hides each
 * edge and appends it to edgeList. assignEdgeRoutes resolves each end's placement and files the
 * edge into a mid, low or high slot of its cell's bundle. renderEdges then walks the layer groups
 * with the node moved to the origin. For each node it sets end points from the slots, lets
 * RouteEmitter build the path, and records the result into four obstacle rects. State is shared
 * through edgeList and the nodeRoutes map, so the three phases must run in that order.
 */
package app.routing;

import app.geom.Point;
import app.geom.Polyline;
import app.geom.Rect;
import app.geom.Segment;
import app.graph.ChainNode;
import app.graph.Cell;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgePath;
import app.graph.NodeMap;
import app.layout.Bounds;
import app.layout.EdgeLabel;
import app.layout.EdgePoints;
import app.layout.ItemTraits;
import app.layout.Layout;
import app.layout.PlacedItem;
import app.layout.PortPlacement;
import app.layout.layers.LayoutOptions;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class EdgeRouter
{
	private final LayoutContext layout;
	private final LayoutUtil layoutUtil;
	/**
	 * Edges gathered by routeEdge, in insertion order; every later pass walks this list rather
	 * than the layout.
	 */
	private EdgePath edgeList;
	/**
	 * Spacing and margin are read only when renderEdges builds its RouteEmitter, so setters take
	 * effect on the next render.
	 */
	private double spacing = 15;
	private double margin = 10;
	private final byte direction;
	private final int variant;
	/**
	 * Maps each Cell to its CellBundle; entries are created lazily by getNodeRoute and never
	 * removed.
	 */
	private Map nodeRoutes = new HashMap();

	public EdgeRouter(byte direction, int variant, LayoutContext layout, LayoutUtil layoutUtil)
	{
		super();
		this.layout = layout;
		this.layoutUtil = layoutUtil;
		edgeList = new EdgePath();
		this.direction = direction;
		this.variant = variant;
	}

	/**
	 * Only edges reporting isRoutable reach edgeList; the others keep their visibility and are
	 * ignored by every later pass.
	 */
	public void routeAll(Layout lay)
	{
		EdgeCursor i = lay.edgeCursor();

		while (i.hasNext())
		{
			Edge e = i.current();

			if (e.isRoutable())
			{
				routeEdge(lay, e);
			}

			i.advance();
		}
	}

	/**
	 * The edge is hidden during collection and appended whether or not it was shown before.
	 */
	public void routeEdge(Layout lay, Edge e)
	{
		boolean shown = lay.isShown(e);

		if (shown)
		{
			lay.hide(e);
		}

		edgeList.add(e);
	}

	public void showEdge(Layout lay, Edge e)
	{
		boolean shown = lay.isShown(e);

		if (!shown)
		{
			lay.show(e);
		}
	}

	public void showAllEdges(Layout lay)
	{
		// Shows all collected edges
		for (ChainNode iter = edgeList.getHead(); iter != null; iter = iter.getNext())
		{
			Edge e = (Edge) iter.getValue();

			showEdge(lay, e);
		}
	}

	/**
	 * Creating the bundle also registers the node, so hasNodeRoute turns true from then on;
	 * renderEdges checks hasNodeRoute first so that rendering never creates empty bundles.
	 */
	public CellBundle getNodeRoute(Layout lay, Cell n)
	{
		CellBundle routes = (CellBundle) nodeRoutes.get(n);

		if (routes == null)
		{
			// Creates the bundle on first use
			routes = new CellBundle(new CellSlots(n, lay, layout));
			nodeRoutes.put(n, routes);
		}

		return routes;
	}

	public boolean hasNodeRoute(Cell n)
	{
		return nodeRoutes.containsKey(n);
	}

	/**
	 * Each edge is shown for the duration of the work and re-hidden if it was hidden, so
	 * visibility after the call matches visibility before it.
	 */
	public void assignEdgeRoutes(Layout lay, DataProvider provider)
	{
		for (ChainNode iter = edgeList.getHead(); iter != null; iter = iter.getNext())
		{
			Edge e = (Edge) iter.getValue();
			boolean shown = lay.isShown(e);

			if (!shown)
			{
				lay.show(e);
			}

			// Both ends are filed into the bundle of the edge's own cell, using the source side d1
			// and the target side d2.
			CellBundle src = getNodeRoute(lay, e.getCell());

			src.add(e);

			PortPlacement source = resolveStartRoute(lay, provider, e);
			PortPlacement target = resolveEndRoute(lay, provider, e);

			boolean routeSource = !source.isAssigned();
			boolean routeTarget = !target.isAssigned();

			int d1 = SideUtil.rotate(source.getSide(), 2);
			int d2 = SideUtil.rotate(target.getSide(), 0);

			// Adding 4 keeps the difference non-negative before masking, giving a value from 0 to
			// 3, e.g. d1=2, d2=1 gives (4+1-2)&3 = 3, so the source goes to a high slot and the
			// target to a low one.
			int dir = (4 + d2 - d1) & 0x3;

			// Ends that already have an assigned placement get no slot; the target switch mirrors
			// the source one, with low and high swapped for cases 1 to 3.
			if (routeSource)
			{
				switch (dir)
				{
				case 0:
					src.getMidSlot(d1).add(e);
					break;

				case 1:
				case 2:
					src.getLowSlot(d1).add(e);
					break;

				case 3:
					src.getHighSlot(d1).add(e);
				}
			}

			if (routeTarget)
			{
				switch (dir)
				{
				case 0:
					src.getMidSlot(d2).add(e);
					break;

				case 1:
				case 2:
					src.getHighSlot(d2).add(e);
					break;

				case 3:
					src.getLowSlot(d2).add(e);
				}
			}

			if (!shown)
			{
				lay.hide(e);
			}
		}
	}

	// Offsets the bend points of shown edges by the position of their node
	public void shiftBendPoints(Layout layout, Layer layer, DataProvider provider)
	{
		for (ChainNode iter = edgeList.getHead(); iter != null; iter = iter.getNext())
		{
			Edge e = (Edge) iter.getValue();

			if (layout.isShown(e))
			{
				EdgePoints points = layout.getPoints(e);
				Bounds geo = layout.getBounds(e.getCell());
				double dx = geo.getX();
				double dy = geo.getY();

				// Points are overwritten in place, so calling this twice shifts the edges twice.
				for (int i = 0; i < points.size(); i++)
				{
					Point p = points.get(i);

					points.set(i, p.x + dx, p.y + dy);
				}
			}
		}
	}

	public void renderEdges(Layout lay, Layer layer, DataProvider provider)
	{
		// The listeners are installed before the try and removed in the finally, so an exception
		// during routing leaves none behind.
		PortHolder ports = new PortHolder(this, lay, provider);
		PortOrientationKeys orientationKeys = new PortOrientationKeys(this, lay, provider);
		BendListener bendListener = new BendListener(this, provider);
		PortListener portListener = new PortListener(this, provider);
		SourceListener sourceListener = new SourceListener(this, provider);
		TargetListener targetListener = new TargetListener(this, provider);
		LabelListener labelListener = new LabelListener(this, provider);
		ClearListener clearListener = new ClearListener(this, provider);

		lay.setListener(RouteEmitter.SOURCE, sourceListener);
		lay.setListener(RouteEmitter.PORT, portListener);
		lay.setListener(RouteEmitter.TARGET, targetListener);
		lay.setListener(RouteEmitter.BEND, bendListener);
		lay.setListener(RouteEmitter.LABEL, labelListener);
		lay.setListener(RouteEmitter.CLEAR, clearListener);

		try
		{
			// One set of four side obstacles, indexed 0 to 3, is reused for every node and reset
			// before each bundle is routed.
			Rect[] obstacles = new Rect[4];
			RouteEmitter segmentBuilder = new RouteEmitter(spacing, margin);
			segmentBuilder.setProvider(provider);
			segmentBuilder.setDirection(direction);
			segmentBuilder.setVariant(variant);

			EdgeOrder order = new EdgeOrder(this, lay, provider);

			for (int i = 0; i < layer.getCount(); i++)
			{
				ChainNode iter = layer.getGroup(i).getPath().getHead();

				while (iter != null)
				{
					Cell n = (Cell) iter.getValue();
					Bounds nodeGeo = lay.getBounds(n);

					if (hasNodeRoute(n))
					{
						CellBundle src = getNodeRoute(lay, n);

						// Sorts the bundle edges
						src.getEdges().sort(order);

						// Empty bundles are skipped, and the node's geometry is left untouched.
						if (src.getEdges().size() >= 1)
						{
							// Routes edge path points relative to the node origin
							double tmpX = nodeGeo.getX();
							double tmpY = nodeGeo.getY();
							// The node is moved to (0,0) so that slot points, obstacle rects and
							// emitted points are relative to its origin; it is restored after the
							// bundle is recorded.
							nodeGeo.set(0, 0);

							NodeSource nodeSource = provider.getNodeSource(n);

							// Obstacle rects exist only when the node source reports a count of
							// zero; otherwise all four stay null and the recording steps below add
							// nothing.
							if (nodeSource.getCount() != 0)
							{
								for (int j = 0; j < 4; j++)
								{
									obstacles[j] = null;
								}
							}
							else
							{
								for (int j = 0; j < 4; j++)
								{
									obstacles[j] = nodeSource.getRect(j, nodeGeo);
								}
							}

							for (ChainNode iter2 = src.getChain(); iter2 != null; iter2 = iter2.getNext())
							{
								Edge edge = (Edge) iter2.getValue();
								boolean edgeShown = lay.isShown(edge);

								if (!edgeShown)
								{
									lay.show(edge);
								}

								PortPlacement source = resolveStartRoute(lay, provider, edge);
								PortPlacement target = resolveEndRoute(lay, provider, edge);

								Point startPoint = null;
								Point endPoint = null;
								int d1 = SideUtil.rotate(source.getSide(), 2);
								int d2 = SideUtil.rotate(target.getSide(), 0);
								// The same formula as in assignEdgeRoutes, so each end reads the
								// slot it was filed into there.
								int dir = (4 + d2 - d1) & 0x3;

								// Calculate required points
								if (!source.isAssigned())
								{
									switch (dir)
									{
									case 0:
									{
										BundleSlot slot = src.getMidSlot(d1);
										startPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;

									case 1:
									case 2:
									{
										BundleSlot slot = src.getLowSlot(d1);
										startPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;

									case 3:
									{
										BundleSlot slot = src.getHighSlot(d1);
										startPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;
									}

									// Updates the precise point
									lay.setSourcePoint(edge, startPoint);
								}

								if (!target.isAssigned())
								{
									switch (dir)
									{
									case 0:
									{
										BundleSlot slot = src.getMidSlot(d2);
										endPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;

									case 1:
									case 2:
									{
										BundleSlot slot = src.getHighSlot(d2);
										endPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;

									case 3:
									{
										BundleSlot slot = src.getLowSlot(d2);
										endPoint = slot.pointAt(slot.getPosition(), 0);
									}
										break;
									}

									// Updates the precise point
									lay.setTargetPoint(edge, endPoint);
								}

								if (!edgeShown)
								{
									lay.hide(edge);
								}
							}

							// Routes the bundle edges
							segmentBuilder.emit(lay, n, src.getChain(), ports, orientationKeys, obstacles, layoutUtil,
									layout);

							// Records the routed segments in the obstacle intervals
							for (ChainNode iter2 = src.getChain(); iter2 != null; iter2 = iter2.getNext())
							{
								Edge edge = (Edge) iter2.getValue();
								EdgePoints points = lay.getPoints(edge);
								// Walks the edge from its source point through each bend to its
								// target point, recording every consecutive pair, and then records
								// its placed items.
								Point last = lay.getSourcePoint(edge);

								for (int k = 0; k < points.size(); k++)
								{
									Point current = points.get(k);
									emitBendSegments(obstacles, last, current);

									last = current;
								}

								emitBendSegments(obstacles, last, lay.getTargetPoint(edge));
								emitPortSegments(obstacles, lay, edge, provider);
							}

							// Restores the node position
							nodeGeo.set(tmpX, tmpY);
						}
					}

					iter = iter.getNext();
				}
			}
		}
		finally
		{
			// Stops listening
			lay.removeListener(RouteEmitter.SOURCE);
			lay.removeListener(RouteEmitter.PORT);
			lay.removeListener(RouteEmitter.TARGET);
			lay.removeListener(RouteEmitter.BEND);
			lay.removeListener(RouteEmitter.LABEL);
			lay.removeListener(RouteEmitter.CLEAR);
		}
	}

	/**
	 * An axis-aligned pair adds an interval along its longer axis, e.g. (0,5)-(10,5) gives diffX
	 * 10 > diffY 0, so ex[0].addX(0,10,5) and ex[2].addY(0,10,5). A zero-length pair has diffX
	 * equal to diffY and takes the vertical branch. A sloped pair adds a Rect ordered by x to
	 * sides 0 and 2, then one with the axes swapped and ordered by y to sides 3 and 1. Null sides
	 * are skipped.
	 */
	private static void emitBendSegments(Rect[] ex, Point p1, Point p2)
	{
		if (p1.x == p2.x || p1.y == p2.y)
		{
			double minX = Math.min(p1.x, p2.x);
			double maxX = Math.max(p1.x, p2.x);
			double diffX = maxX - minX;
			double minY = Math.min(p1.y, p2.y);
			double maxY = Math.max(p1.y, p2.y);
			double diffY = maxY - minY;

			if (diffX > diffY)
			{
				if (ex[0] != null)
				{
					ex[0].addX(minX, maxX, minY);
				}

				if (ex[2] != null)
				{
					ex[2].addY(minX, maxX, maxY);
				}
			}
			else
			{
				if (ex[3] != null)
				{
					ex[3].addX(minY, maxY, minX);
				}

				if (ex[1] != null)
				{
					ex[1].addY(minY, maxY, maxX);
				}
			}
		}
		else
		{
			// For (10,0)-(0,4), swap is false, so the first Rect is (0,10,4,0).
			boolean swap = p1.x < p2.x;
			double x1 = (swap) ? p1.x : p2.x;
			double x2 = (swap) ? p2.x : p1.x;
			double y1 = (swap) ? p1.y : p2.y;
			double y2 = (swap) ? p2.y : p1.y;

			Rect r = new Rect(x1, x2, y1, y2);

			if (ex[0] != null)
			{
				ex[0].addX(r);
			}

			if (ex[2] != null)
			{
				ex[2].addY(r);
			}

			swap = p1.y < p2.y;
			x1 = (swap) ? p1.y : p2.y;
			x2 = (swap) ? p2.y : p1.y;
			y1 = (swap) ? p1.x : p2.x;
			y2 = (swap) ? p2.x : p1.x;

			r = new Rect(x1, x2, y1, y2);

			if (ex[3] != null)
			{
				ex[3].addX(r);
			}

			if (ex[1] != null)
			{
				ex[1].addY(r);
			}
		}
	}

	/**
	 * For each placed item, picks the first interior segment, excluding the first and last, that
	 * is horizontal when shouldFlip is true and vertical otherwise. Locked or mirrored items
	 * search from the start, the others from the end. A line with fewer than three segments gives
	 * no match, and a null item array records nothing.
	 */
	private void emitPortSegments(Rect[] ex, Layout layout, Edge edge, DataProvider provider)
	{
		Polyline line = layout.getLine(edge);
		PlacedItem[] items = layoutUtil.getPlacedItems(layout, edge);

		if (items != null)
		{
			for (int i = 0; i < items.length; i++)
			{
				PlacedItem current = items[i];
				ItemTraits traits = current.getTraits();

				boolean triggerPort = layoutUtil.shouldFlip(edge, line, provider);

				if (traits.isLocked() || traits.isMirrored())
				{
					for (int j = 1; j < line.size() - 1; j++)
					{
						Segment seg = line.get(j);

						if (seg.isHorizontal() && triggerPort || seg.isVertical() && !triggerPort)
						{
							emitEdgeSegments(ex, current, traits, seg);
							break;
						}
					}
				}
				else
				{
					for (int j = line.size() - 2; j > 0; j--)
					{
						Segment seg = line.get(j);

						if (seg.isHorizontal() && triggerPort || seg.isVertical() && !triggerPort)
						{
							emitEdgeSegments(ex, current, traits, seg);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Rects always start at the segment's leftmost endpoint (horizontal) or topmost endpoint
	 * (vertical); abs is needed because getWidth and getHeight can be negative for reversed
	 * segments.
	 */
	private static void emitEdgeSegments(Rect[] ex, PlacedItem current, ItemTraits traits, Segment seg)
	{
		if (seg == null)
		{
			return;
		}

		Point start = seg.getStart();
		Point end = seg.getEnd();
		boolean pos = start.x() < end.x();
		boolean slope = start.y() < end.y();

		// Centered items straddle the segment; e.g. for a horizontal segment (20,50)-(0,50) and an
		// item width of 8, pos is false, so the rect is emitRect(0, 46, 20, 8).
		if (traits.isCentered())
		{
			if (seg.isHorizontal())
			{
				double size = current.getWidth();
				double width = Math.abs(seg.getWidth());

				if (pos)
				{
					emitRect(ex, start.x(), start.y() - size * 0.5, width, size);
				}
				else
				{
					emitRect(ex, end.x(), end.y() - size * 0.5, width, size);
				}
			}
			else
			{
				double size = current.getHeight();
				double height = Math.abs(seg.getHeight());

				if (slope)
				{
					emitRect(ex, start.x() - size * 0.5, start.y(), size, height);
				}
				else
				{
					emitRect(ex, end.x() - size * 0.5, end.y(), size, height);
				}
			}
		}
		else
		{
			// Negative padding is clamped to zero; split and non-split items sit on opposite sides
			// of the segment depending on its direction.
			double padding = Math.max(0, traits.getPadding());

			if (seg.isHorizontal())
			{
				double size = current.getWidth() + padding;
				double width = Math.abs(seg.getWidth());

				if (traits.isSplit())
				{
					if (pos)
					{
						emitRect(ex, start.x(), start.y() - size, width, size);
					}
					else
					{
						emitRect(ex, end.x(), end.y(), width, size);
					}
				}
				else if (pos)
				{
					emitRect(ex, start.x(), start.y(), width, size);
				}
				else
				{
					emitRect(ex, end.x(), end.y() - size, width, size);
				}
			}
			else
			{
				double height = Math.abs(seg.getHeight());
				double size = current.getHeight() + padding;

				if (traits.isSplit())
				{
					if (slope)
					{
						emitRect(ex, start.x(), start.y(), size, height);
					}
					else
					{
						emitRect(ex, end.x() - size, end.y(), size, height);
					}
				}
				else if (traits.isWrapped())
				{
					if (slope)
					{
						emitRect(ex, start.x() - size, start.y(), size, height);
					}
					else
					{
						emitRect(ex, end.x(), end.y(), size, height);
					}
				}
			}
		}
	}

	/**
	 * Turns a rect into four side intervals; e.g. (0,46,20,8) gives ex[0].addX(0,20,46),
	 * ex[1].addY(46,54,20), ex[2].addY(0,20,54) and ex[3].addX(46,54,0).
	 */
	private static void emitRect(Rect[] ex, double x, double y, double width, double height)
	{
		if (ex[0] != null)
		{
			ex[0].addX(x, x + width, y);
		}

		if (ex[1] != null)
		{
			ex[1].addY(y, y + height, x + width);
		}

		if (ex[2] != null)
		{
			ex[2].addY(x, x + width, y + height);
		}

		if (ex[3] != null)
		{
			ex[3].addX(y, y + height, x);
		}
	}

	/**
	 * Each end with a null or empty placement is visited separately, with placement 2 for starts
	 * and 1 for ends, so one edge can be visited twice.
	 */
	void visitEdgeEnds(DataProvider provider, PlacementVisitor visitor)
	{
		PortPlacement startDefault = PortPlacement.of((byte) 2);
		PortPlacement endDefault = PortPlacement.of((byte) 1);

		for (EdgeCursor i = edgeList.cursor(); i.hasNext();)
		{
			Edge e = i.current();
			EdgeDescriptor desc = provider.getDescriptor(e);

			if (desc.startPlacement() == null || desc.startPlacement().isEmpty())
			{
				visitor.visit(e, true, startDefault);
			}

			if (desc.endPlacement() == null || desc.endPlacement().isEmpty())
			{
				visitor.visit(e, false, endDefault);
			}

			i.advance();
		}
	}

	/**
	 * Does nothing if the layout has no flagged-edge map; otherwise it hides only edges that are
	 * shown and whose cell is flagged. showFlaggedEdges reverses it.
	 */
	void hideFlaggedEdges(Layout lay)
	{
		NodeMap ignored = lay.getNodeMap(LayoutOptions.FLAGGED_EDGES);

		if (ignored != null)
		{
			for (EdgeCursor i = edgeList.cursor(); i.hasNext();)
			{
				Edge e = i.current();

				if (lay.isShown(e) && ignored.getBool(e.getCell()))
				{
					lay.hide(e);
				}

				i.advance();
			}
		}
	}

	void showFlaggedEdges(Layout lay)
	{
		NodeMap ignored = lay.getNodeMap(LayoutOptions.FLAGGED_EDGES);

		if (ignored != null)
		{
			for (EdgeCursor i = edgeList.cursor(); i.hasNext();)
			{
				Edge e = i.current();

				if (!lay.isShown(e) && ignored.getBool(e.getCell()))
				{
					lay.show(e);
				}

				i.advance();
			}
		}
	}

	/**
	 * Uses the explicit start placement, or else one derived from the labels, which may also set
	 * the start point. If that is null or empty, a placement is derived from the end instead:
	 * none, north or south gives 8, east or west gives 2. assigned is kept only from a non-null
	 * empty start. An end that matches none of the four directions falls through, returning
	 * startRoute unchanged.
	 */
	final PortPlacement resolveStartRoute(Layout lay, DataProvider provider, Edge edge)
	{
		EdgeDescriptor desc = provider.getDescriptor(edge);
		PortPlacement startRoute = (desc.startPlacement() != null) ? desc.startPlacement() : findBestRoute(edge, desc,
				lay, true);

		if (startRoute == null || startRoute.isEmpty())
		{
			boolean assigned = (startRoute != null && startRoute.isAssigned());
			PortPlacement endRoute = (desc.endPlacement() != null) ? desc.endPlacement() : findBestRoute(edge, desc,
					lay, false);

			if (endRoute == null || endRoute.isEmpty())
			{
				return PortPlacement.of((byte) 8, assigned);
			}
			else if (endRoute.isNorth())
			{
				return PortPlacement.of((byte) 8, assigned);
			}
			else if (endRoute.isEast())
			{
				return PortPlacement.of((byte) 2, assigned);
			}
			else if (endRoute.isSouth())
			{
				return PortPlacement.of((byte) 8, assigned);
			}
			else if (endRoute.isWest())
			{
				return PortPlacement.of((byte) 2, assigned);
			}
		}

		return startRoute;
	}

	/**
	 * Mirror of resolveStartRoute for the target end: no start, or an east or west start, gives 1;
	 * a north or south start gives 4.
	 */
	final PortPlacement resolveEndRoute(Layout lay, DataProvider provider, Edge edge)
	{
		EdgeDescriptor desc = provider.getDescriptor(edge);
		PortPlacement endRoute = (desc.endPlacement() != null) ? desc.endPlacement() : findBestRoute(edge, desc, lay,
				false);

		if (endRoute == null || endRoute.isEmpty())
		{
			boolean assigned = (endRoute != null && endRoute.isAssigned());
			PortPlacement startRoute = (desc.startPlacement() != null) ? desc.startPlacement() : findBestRoute(edge,
					desc, lay, true);

			if (startRoute == null || startRoute.isEmpty())
			{
				return PortPlacement.of((byte) 1, assigned);
			}
			else if (startRoute.isNorth())
			{
				return PortPlacement.of((byte) 4, assigned);
			}
			else if (startRoute.isEast())
			{
				return PortPlacement.of((byte) 1, assigned);
			}
			else if (startRoute.isSouth())
			{
				return PortPlacement.of((byte) 4, assigned);
			}
			else if (startRoute.isWest())
			{
				return PortPlacement.of((byte) 1, assigned);
			}
		}

		return endRoute;
	}

	/**
	 * Returns null when the chosen end has no labels; otherwise returns the winning label's
	 * placement for this router's direction.
	 */
	PortPlacement findBestRoute(Edge edge, EdgeDescriptor desc, Layout lay, boolean source)
	{
		Collection labels = (source) ? desc.startLabels() : desc.endLabels();

		if (labels != null && !labels.isEmpty())
		{
			EdgeLabel label = null;

			// Picks the lowest rank; on equal rank a non-preferred label wins
			for (Iterator it = labels.iterator(); it.hasNext();)
			{
				EdgeLabel candidate = (EdgeLabel) it.next();

				if (label == null
						|| candidate.getRank() < label.getRank()
						|| (candidate.getRank() == label.getRank() && !candidate.isPreferred() && label.isPreferred()))
				{
					label = candidate;
				}
			}

			// A preferred winner also fixes the end point at its coordinates, as a side effect of
			// resolving the placement.
			if (label.isPreferred())
			{
				double x = label.getX(direction);
				double y = label.getY(direction);

				if (source)
				{
					lay.setStartPoint(edge, new Point(x, y));
				}
				else
				{
					lay.setEndPoint(edge, new Point(x, y));
				}
			}

			return label.placement(direction);
		}

		return null;
	}

	public void setSpacing(double spacing)
	{
		this.spacing = spacing;
	}

	public double getMargin()
	{
		return margin;
	}

	public void setMargin(double margin)
	{
		this.margin = margin;
	}

	/**
	 * Static accessors that return the same fields for code holding an instance.
	 */
	static double getSpacing(EdgeRouter instance)
	{
		return instance.spacing;
	}

	static double getMargin(EdgeRouter instance)
	{
		return instance.margin;
	}
}
