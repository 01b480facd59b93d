package app.routing;

import app.graph.Cell;
import app.graph.ListEntry;
import app.geom.DoublePair;

/**
 * Places the groups of a layer against an evaluated plan and keeps track of
 * the resulting maximum delay and penalty. Every gap between groups costs 30.
 */
class DelayEstimator {
	
	/**
	 * Both arrays are indexed by group position in the plan and sized by the graph's node count.
	 * Sink positions must stay below that count.
	 */
	private double[] arrival;
	private double[] required;
	private int position = 0;
	
	private double maxDelay;
	private double penalty;
	private final LayerPlanner planner;
	
	public DelayEstimator(LayerPlanner lp){
		planner = lp;
		arrival = new double[LayerPlanner.graphOf(lp).nodeCount()];
		required = new double[LayerPlanner.graphOf(lp).nodeCount()];

	}
	
	public DoublePair getResult(){
		return new DoublePair(maxDelay, penalty);
	}
	
	public void estimate(LayerCandidate pivot, Layer evaluatedPlan){
		
		Layer pivotLayer = pivot.getLayer();
				
		if(pivotLayer.size() == 0)
			return;
		
		// an empty plan takes the layer at offset 0
		if(evaluatedPlan.size() == 0){
			propagate(pivotLayer, evaluatedPlan, 0);
			return;
		}
			
		int pos = 0;
		double bestCost = 0.0;
		double[][] evalPlanDelay = pivot.getDelays();
		// Offsets run up to and including the plan size, which means appending after the last
		// group. The first offset that leaves both delay and penalty unchanged wins at once.
		for(int i = 0; i <= evaluatedPlan.size(); i++){
			DoublePair delay = evaluate(evalPlanDelay, evaluatedPlan, i);
			if(delay.first == maxDelay && delay.second == penalty){
				pos = i;
				break;
			}
			double cost = delay.first / delay.second;
			// Offset 0 seeds bestCost, so a later offset replaces it only if isBetter prefers it.
			if(i == 0 || LayerPlanner.isBetter(planner, cost, bestCost)){
				bestCost = cost;
				pos = i;
			}
		}
		propagate(pivotLayer, evaluatedPlan, pos);	
	}
	
	// Computes maximum delay and penalty for placing the delays at offset pos
	// without changing the current state.
	private DoublePair evaluate(double[][] delays, Layer plan, int pos){
		
        double penalty = this.penalty;
        double maxDelay = this.maxDelay;
        
        // Positions past the current end are new groups. Each of them costs 30, except a group at
        // position 0.
        int gapIndex = plan.size();

				
        for (int i = 0; i < delays.length; i++) {
            int j = i + pos;
            
            while(gapIndex <= j){
            	if (gapIndex > 0)
            		penalty += 30;
            	gapIndex++;
            }
            
            // A position whose arrival and required values are both zero counts as empty and gets
            // no 30 separator.
            boolean empty = required[j] == 0 && arrival[j] == 0;
            
            maxDelay = Math.max(maxDelay,
                    arrival[j] + delays[i][1] + (empty ? 0 : 30));

            double difference = delays[i][0] - required[j];
            
            if (difference > 0)
                penalty += difference;
        }
        return new DoublePair(maxDelay, penalty);
	}
	
	// Moves the cells of the source groups into the sink groups starting at
	// offset pos, appending groups to the sink where it is too short.
	private void propagate(Layer source, Layer sink, int pos){

		for(int i = 0; i < source.size(); i++){

			ItemGroup sourceGroup = source.get(i);
			int sinkPos = i + pos;			
						
			while(sink.size() <= sinkPos){
				sink.insert(sourceGroup.emptyCopy(), sink.size());
				// position counts the groups appended across calls, so only the very first
				// appended group is free.
				if(position > 0)
					penalty += 30;
				position++;
			}
			
			ItemGroup sinkGroup = sink.get(sinkPos);
			
			double reqDelay = 0.0;	
			ListEntry cIt = sourceGroup.getCells().firstEntry();
			while(cIt != null){
				Cell cmpCell = (Cell)cIt.value();
				reqDelay = Math.max(reqDelay, LayerPlanner.requiredDelay(planner, cmpCell));
				// Every cell joining a group that already holds cells adds a 30 separator to that
				// position's arrival.
				if(!sinkGroup.getCells().isEmpty())
					arrival[sinkPos] += 30;
				arrival[sinkPos] += LayerPlanner.cellDelay(planner, cmpCell);
				sinkGroup.add(cmpCell);
				
				cIt = cIt.next();
			}
			
			// Only the excess over the current requirement is added. For example, required 5 and a
			// cell needing 8 gives required 8 and penalty +3.
			reqDelay -= required[sinkPos];
			
			if(reqDelay > 0){
				required[sinkPos] += reqDelay;
				penalty += reqDelay;
			}
			
			maxDelay = Math.max(maxDelay, arrival[sinkPos]);

		}
		
	}

}
