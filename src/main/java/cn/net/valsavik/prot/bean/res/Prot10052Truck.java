package cn.net.valsavik.prot.bean.res;

/**
 * The truck part of a 10052 reply ('物流为汽车的信息').
 */
public class Prot10052Truck {

}
