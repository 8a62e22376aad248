/*
 * Declares an empty class with no fields or methods.
 */
package cn.net.valsavik.prot.handset;

public class Port10070MHQLogin {
}
