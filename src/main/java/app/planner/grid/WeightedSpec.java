/*
 * Pairs a NodeInfoHolder with a weight, read through the static getters; the SpecAccess argument
 * of the package constructor is accepted but not stored.
 */
package app.planner.grid;

import app.layout.NodeInfoHolder;

/**
 * Associates a specification and a weight.
 */
class WeightedSpec
{
   
   final private NodeInfoHolder holder;
   final private double weight;

   private WeightedSpec( NodeInfoHolder holder, double weight )
   {
      this.holder = holder;
      this.weight = weight;
   }

   WeightedSpec( NodeInfoHolder holder, double weight, SpecAccess access )
   {
      this( holder, weight );
   }


   static NodeInfoHolder getHolder( WeightedSpec spec )
   {
      return spec.holder;
   }

   static double getWeight( WeightedSpec spec )
   {
      return spec.weight;
   }
}
