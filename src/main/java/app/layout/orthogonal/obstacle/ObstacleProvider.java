package app.layout.orthogonal.obstacle;

import app.graph.Cell;
import app.graph.ObjectList;
import app.layout.Layout;

/**
 * Gives the obstacle boxes (app.geom.Box) of a node.
 */
public interface ObstacleProvider {

  ObjectList obstaclesOf(Layout graph, Cell node);
}
