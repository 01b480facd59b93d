package app.layout;

import app.geom.LabelModel;

/**
 * A label layout's model parameter (the state its factory made) and its label model.
 */
public class BaseNodeInfo {
    private Object modelParameter;
    private LabelModel labelModel;

    public void setModelParameter(Object modelParameter) {
        this.modelParameter = modelParameter;
    }

    public void setLabelModel(LabelModel labelModel) {
        this.labelModel = labelModel;
    }
}
