package xnn;

/**
 * Result of an xNN detection or classification: code (negative on failure), number of labels,
 * boxes (4 floats each, normalized left, top, right, bottom), confidences, and the label names as
 * "#name1#name2".
 */
public class XNNResult {
    public int retCode;
    public int labelNums;
    public float[] posArray;
    public float[] confArray;
    public String objectName;
}
