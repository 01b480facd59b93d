package a.f;

import app.table.ProfiledEdge;

/**
 * Edge component type: the size provider of a layout profile, handed each edge the profile is
 * applied to.
 */
public interface ji {
  void initialize(ProfiledEdge edge);
}
