package ug.smart.shopurluq.alipay;

/**
 * The result text of an Alipay payment, read as JSON; none of its fields is used.
 */
public class ResultItem {
}
