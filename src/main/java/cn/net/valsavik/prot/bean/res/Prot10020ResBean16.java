package cn.net.valsavik.prot.bean.res;

/**
 * Reply of task 10020 (16-digit label form): the same status and description as Prot10020ResBean.
 */
public class Prot10020ResBean16 extends Prot10020ResBean {
}
