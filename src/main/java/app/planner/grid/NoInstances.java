package app.planner.grid;

//
// Type: NoInstances
//
//   Class whose constructors only delegate to its private
// default constructor.
//
class NoInstances {



   //
   // Constructors
   //

   //
   // Constructor: NoInstances
   //
   // Inputs
   //
   //    parameter -- unused
   //
   // Behavior
   //
   //   Delegates to the private default constructor.
   //
   NoInstances (
         final Builder parameter)
   {
      // The parameter is ignored. Every instance is built by the private constructor.
      this ();

   } // NoInstances



   //
   // Constructor: NoInstances
   //
   private
   NoInstances ()
   {
      super ();

   } // NoInstances


} // NoInstances
