package layout.routing;

import app.layout.RoutingStrategy;
import app.layout.edge.ChannelRouterSettings;
import app.layout.edge.OrthogonalRouterSettings;
import app.layout.edge.RoutingOptions;
import app.layout.edge.RoutingParameters;
import app.option.DependencyManager;
import app.option.LayoutPropertyMap;
import app.option.OptionGroup;
import app.option.OptionItem;
import app.option.PropertyKeys;
import app.table.InternedBits;
import app.table.ProcessorContext;

public class ChannelEdgeRouter extends AbstractRoutingProvider {

	/**
	 * The identifier of the layout algorithm.
	 */
	protected static final String ALGORITHM_ID = "CHANNEL_EDGE_ROUTER";
	// The constants for the layout options.
	protected static final String LAYOUT_OPTIONS_KEY = "LAYOUT_OPTIONS";
	protected static final String PATHFINDER_KEY = "PATHFINDER";
	protected static final String ORTHOGONAL_PATTERN_PATH_FINDER_VALUE = "ORTHOGONAL_PATTERN_PATH_FINDER";
	protected static final String ORTHOGONAL_SHORTESTPATH_PATH_FINDER_VALUE = "ORTHOGONAL_SHORTESTPATH_PATH_FINDER";
	protected static final String SCOPE_KEY = "SCOPE";
	protected static final String SCOPE_ALL_EDGES_VALUE = "SCOPE_ALL_EDGES";
	protected static final String SCOPE_SELECTED_EDGES_VALUE = "SCOPE_SELECTED_EDGES";
	protected static final String SCOPE_AT_SELECTED_NODES_VALUE = "SCOPE_AT_SELECTED_NODES";
	protected static final String MINIMUM_DISTANCE_KEY = "MINIMUM_DISTANCE";
	protected static final String ACTIVATE_GRID_ROUTING_KEY = "ACTIVATE_GRID_ROUTING";
	protected static final String GRID_SPACING_KEY = "GRID_SPACING";
	protected static final String COST_KEY = "COST";
	protected static final String BEND_COST_FACTOR_KEY = "BEND_COST_FACTOR";
	protected static final String EDGE_CROSSING_COST_KEY = "EDGE_CROSSING_COST";
	protected static final String NODE_CROSSING_COST_KEY = "NODE_CROSSING_COST";
	private boolean listenerAttached;


	/**
	 * Creates a new instance of the ChannelEdgeRouter algorithm.
	 */
	public ChannelEdgeRouter() {
		super(ALGORITHM_ID);
		setEnabled(true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected LayoutPropertyMap buildLayoutOptions() {
		// With fallThrough unset, the first branch whose strategy type matches keeps its values.
		// When fallThrough is set, every later branch runs too, so the fixed values at the end
		// always win.
		boolean fallThrough = Switches.fallThrough;
		LayoutPropertyMap optionData = new LayoutPropertyMap(getName());
		// create the DependencyManager for the published layout options
		DependencyManager dependencies = new DependencyManager(optionData);

		RoutingOptions ci = new RoutingOptions();

		double minDistance;
		boolean activateGrid;
		double gridSpacing;
		double bendCostFactor;
		double edgeCrossingCost;
		double nodeCrossingCost;

		// initial values are taken from the current strategy, if any
		defaults: {
			if (ci.getStrategy() instanceof OrthogonalRouterSettings) {
				OrthogonalRouterSettings rs = (OrthogonalRouterSettings) ci.getStrategy();
				minDistance = rs.getMinimumDistance();
				activateGrid = rs.isGridRouting();
				gridSpacing = rs.getGridSpacing();
				bendCostFactor = rs.getBendCostFactor();
				edgeCrossingCost = rs.getEdgeCrossingCost();
				nodeCrossingCost = rs.getNodeCrossingCost();
				if (!fallThrough) {
					break defaults;
				}
			}
			if (ci.getStrategy() instanceof ChannelRouterSettings) {
				ChannelRouterSettings rs = (ChannelRouterSettings) ci.getStrategy();
				minDistance = rs.getMinimumDistance();
				activateGrid = rs.isGridRouting();
				gridSpacing = rs.getGridSpacing();
				bendCostFactor = 1;
				edgeCrossingCost = 5;
				nodeCrossingCost = 50;
				if (!fallThrough) {
					break defaults;
				}
			}
			// These fixed values are the result when the strategy is neither settings type. They
			// also assign all six locals on every path, which the compiler needs before the locals
			// are read below.
			minDistance = 10;
			activateGrid = true;
			gridSpacing = 20;
			bendCostFactor = 1;
			edgeCrossingCost = 5;
			nodeCrossingCost = 20;
		}

		// Index 1 is the shortest-path finder. configureRouting maps any value other than the
		// pattern finder to ChannelRouterSettings, so a channel strategy keeps its own path finder
		// preselected.
		boolean preferChannelRouter = ci.getStrategy() instanceof ChannelRouterSettings;
	
		// Layout options
		OptionGroup routing = new OptionGroup();
		routing.setAttribute("OptionGroup.title", LAYOUT_OPTIONS_KEY);
		OptionItem pathfinderOI = routing.addItem(optionData.addEnum(
				PATHFINDER_KEY,
				new String[]{ORTHOGONAL_PATTERN_PATH_FINDER_VALUE,
						ORTHOGONAL_SHORTESTPATH_PATH_FINDER_VALUE},
				preferChannelRouter ? 1 : 0));
		routing.addItem(optionData.addEnum(
				SCOPE_KEY,
				new String[]{
						SCOPE_ALL_EDGES_VALUE,
						SCOPE_SELECTED_EDGES_VALUE,
						SCOPE_AT_SELECTED_NODES_VALUE},
				0));
		OptionItem minDistanceOI = routing.addItem(optionData.addDouble(
				MINIMUM_DISTANCE_KEY, minDistance));
		if (preferChannelRouter) {
			minDistanceOI.setAttribute(
					PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY, new Double(4));
		}
		OptionItem gridActivationOI = routing.addItem(optionData.addBool(
				ACTIVATE_GRID_ROUTING_KEY, activateGrid));
		OptionItem gridSpacingOI = routing.addItem(optionData.addDouble(GRID_SPACING_KEY,
				gridSpacing));
		gridSpacingOI.setAttribute(PropertyKeys.RESET_DEFAULT_VALUE_BEFORE_EVALUATION_KEY,
				new Double(2));
		// Grid spacing can be edited only while grid routing is switched on.
		dependencies.enableOnValue(gridActivationOI, Boolean.TRUE, gridSpacingOI);
		// Cost factors
		OptionGroup costs = new OptionGroup();
		costs.setAttribute("OptionGroup.title", COST_KEY);
		OptionItem bendCostFactorOI = costs.addItem(optionData.addDouble(
				BEND_COST_FACTOR_KEY, bendCostFactor));
		OptionItem edgeCrossingCostOI = costs.addItem(optionData.addDouble(
				EDGE_CROSSING_COST_KEY, edgeCrossingCost));
		OptionItem nodeCrossingCostOI = costs.addItem(optionData.addDouble(
				NODE_CROSSING_COST_KEY, nodeCrossingCost));
		// The three cost items are enabled only for the pattern path finder. That finder is the
		// only one that builds OrthogonalRouterSettings, where these costs are read.
		dependencies.enableOnValue(pathfinderOI, ORTHOGONAL_PATTERN_PATH_FINDER_VALUE,
				bendCostFactorOI);
		dependencies.enableOnValue(pathfinderOI, ORTHOGONAL_PATTERN_PATH_FINDER_VALUE,
				edgeCrossingCostOI);
		dependencies.enableOnValue(pathfinderOI, ORTHOGONAL_PATTERN_PATH_FINDER_VALUE,
				nodeCrossingCostOI);
		return optionData;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void runLayout() {
		// Create the routing options.
		RoutingOptions ro = new RoutingOptions();
		LayoutPropertyMap props = getLayoutProperties();
		// Configure the routing.
		configureRouting(ro, props);
		// get the processor context
		ProcessorContext ctx = getContext();
		// attach listener to filter edges
		attachScopeListener(ctx, props);
		// The finally block detaches the scope filter even if routing throws. Without it, the
		// filter would stay in the context and the next run would find the key taken and add
		// nothing.
		try {
			// route all edges
			applyRouting(ro);
		} finally {
			// detach listener to filter edges
			detachScopeListener(ctx, props);
		}
	}

	protected void attachScopeListener(ProcessorContext ctx,
			LayoutPropertyMap props) {
		// Without fallThrough, only the provider for the chosen scope is added. Any scope value
		// other than the first two reaches the selected-nodes filter.
		boolean fallThrough = Switches.fallThrough;
		// A filter is added only when no provider is already registered under this key.
		// detachScopeListener then removes only what this call added, and any provider registered
		// by someone else stays in place.
		listenerAttached =
				ctx.getDataProvider(RoutingOptions.AFFECTED_EDGES_KEY) == null;
		if (listenerAttached) {
			if (props.getString(SCOPE_KEY).equals(
					SCOPE_ALL_EDGES_VALUE)) {
				ctx.addDataProvider(RoutingOptions.AFFECTED_EDGES_KEY,
						new AllEdgesScopeFilter(this));
				if (!fallThrough)
					return;
			}
			if (props.getString(SCOPE_KEY).equals(
					SCOPE_SELECTED_EDGES_VALUE)) {
				ctx.addDataProvider(RoutingOptions.AFFECTED_EDGES_KEY,
						new SelectedEdgesScopeFilter(this, ctx));
				if (!fallThrough)
					return;
			}
			ctx.addDataProvider(RoutingOptions.AFFECTED_EDGES_KEY,
					new SelectedNodesScopeFilter(this, ctx));
		}
	}

	protected void detachScopeListener(ProcessorContext ctx,
			LayoutPropertyMap props) {
		if (listenerAttached) {
			listenerAttached = false;
			ctx.removeDataProvider(RoutingOptions.AFFECTED_EDGES_KEY);
		}
	}
	
	/**
	 * Configures the routing for this layout. The routing options instance is
	 * initialized according to the values of the layout options and creates all
	 * necessary routing settings depending on the selected path finder.
	 * 
	 * @param options
	 *            the routing options to configure.
	 * @param props
	 *            the layout property map.
	 */
	protected void configureRouting(RoutingOptions options,
			LayoutPropertyMap props) {
		// First configure the correct router setting instance depending on the
		// user choice of the path finding algorithm.
		RoutingStrategy rs;
		// The pattern path finder gets orthogonal settings, and every other value gets channel
		// settings. With fallThrough set, the channel settings replace the orthogonal ones.
		strategy: {
			if (props.getString(PATHFINDER_KEY).equals(
					ORTHOGONAL_PATTERN_PATH_FINDER_VALUE)) {
				rs = new OrthogonalRouterSettings();
				configureOrthogonalSettings((OrthogonalRouterSettings) rs, props);
				if (!Switches.fallThrough) {
					break strategy;
				}
			}
			rs = new ChannelRouterSettings();
			configureChannelSettings((ChannelRouterSettings) rs, props);
		}
		// configure the routing settings
		options.setStrategy(rs);
		// Now configure the routing parameters.
		RoutingParameters rp = new RoutingParameters();
		// The parameters repeat the distance and grid values given to the strategy, so both read
		// the same option values.
		rp.setAffectedEdgesKey(RoutingOptions.AFFECTED_EDGES_KEY);
		rp.setMinimumDistance(props.getDouble(MINIMUM_DISTANCE_KEY));
		rp.setGridRouting(props.getBool(ACTIVATE_GRID_ROUTING_KEY));
		rp.setGridSpacing(props.getDouble(GRID_SPACING_KEY));
		// configure the routing parameters
		options.setParameters(rp);
	}
	
	/**
	 * Configures the channel router settings. Configures the settings according
	 * to the values of the layout options.
	 * 
	 * @param rs
	 *            the channel routing settings.
	 * @param props
	 *            the layout property map.
	 */
	private void configureChannelSettings(ChannelRouterSettings rs,
			LayoutPropertyMap props) {
		rs.setAffectedEdgesKey(RoutingOptions.AFFECTED_EDGES_KEY);
		// The channel settings take whole numbers, so fractions are truncated. For example, a
		// minimum distance of 10.7 becomes 10.
		rs.setMinimumDistance((int) props.getDouble(MINIMUM_DISTANCE_KEY));
		rs.setGridRouting(props.getBool(ACTIVATE_GRID_ROUTING_KEY));
		rs.setGridSpacing((int) props.getDouble(GRID_SPACING_KEY));
		// Only the edge crossing cost is passed to the channel settings. The bend and node
		// crossing costs are not passed here.
		rs.setCrossingCost(props.getDouble(EDGE_CROSSING_COST_KEY));
	}
	
	/**
	 * Configures the Orthogonal router settings. Configures the settings
	 * according to the values of the layout options.
	 * 
	 * @param rs
	 *            the Orthogonal routing settings.
	 * @param props
	 *            the layout property map.
	 */
	private void configureOrthogonalSettings(OrthogonalRouterSettings rs,
			LayoutPropertyMap props) {
		rs.setAffectedEdgesKey(RoutingOptions.AFFECTED_EDGES_KEY);
		rs.setMinimumDistance(props.getDouble(MINIMUM_DISTANCE_KEY));
		rs.setGridRouting(props.getBool(ACTIVATE_GRID_ROUTING_KEY));
		rs.setGridSpacing(props.getDouble(GRID_SPACING_KEY));
		rs.setBendCostFactor(props.getDouble(BEND_COST_FACTOR_KEY));
		rs.setEdgeCrossingCost(props.getDouble(EDGE_CROSSING_COST_KEY));
		rs.setNodeCrossingCost(props.getDouble(NODE_CROSSING_COST_KEY));
		rs.setBaseCost(0);
	}
	

	private static final long STRING_KEY = InternedBits.register(
			-4589244530413333873L, -8937112027005809196L, null).absorb(80824764500264L);
}
