package layout.routing;

import app.layout.edge.RoutingOptions;
import app.option.LayoutPropertyMap;
import app.table.ProcessorContext;

/**
 * Base of a routing module: its id, its enabled flag, its option map (built once) and the
 * context of the current run.
 */
public abstract class AbstractRoutingProvider {
	private final String name;
	private boolean enabled;
	private LayoutPropertyMap properties;
	private ProcessorContext context;

	protected AbstractRoutingProvider(String algorithmId) {
		this.name = algorithmId;
	}

	public String getName() {
		return name;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	protected abstract LayoutPropertyMap buildLayoutOptions();

	protected abstract void runLayout();

	/**
	 * Built on first use and kept, so values set by a caller hold for the next run.
	 */
	public LayoutPropertyMap getLayoutProperties() {
		if (properties == null) {
			properties = buildLayoutOptions();
		}
		return properties;
	}

	protected ProcessorContext getContext() {
		return context;
	}

	protected void applyRouting(RoutingOptions ro) {
		ro.doLayout(getContext());
	}

	/**
	 * Runs the module on the given context; a disabled module does nothing.
	 */
	public void start(ProcessorContext ctx) {
		if (!enabled) {
			return;
		}
		context = ctx;
		try {
			runLayout();
		} finally {
			context = null;
		}
	}
}
