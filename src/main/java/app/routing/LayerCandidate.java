package app.routing;

/**
 * A layer to be placed into a plan, with per group [required, delay] pairs.
 */
class LayerCandidate {
   private final Layer layer;
   private final double[][] delays;

   LayerCandidate(Layer layer, double[][] delays) {
      this.layer = layer;
      this.delays = delays;
   }

   Layer getLayer() {
      return this.layer;
   }

   double[][] getDelays() {
      return this.delays;
   }
}
