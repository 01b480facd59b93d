/*
 * Holds one named profile: a package-visible slot per component type, filled by
 * LayoutProfileRegistry and left null when not supplied.
 */
package app.table;

import a.f.*;
final class LayoutProfile {
  eB edgeRouter;
  kA dragHandler;
  g8 nodeFilter;
  bi connectorHandler;
  kc styleProvider;
  gr pathCalculator;
  kO anchorProvider;
  dU gridSnapper;
  by labelCalculator;
  f4 markerProvider;
  kF bendHandler;
  ae nodeStyler;
  f5 nodeLayout;
  ji sizeProvider;
  fx strokeProvider;

  hs routeHandler;
  final String name;

  LayoutProfile(String n) {
    this.name = n;
  }
}
