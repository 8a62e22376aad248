/*
 * Logs in as a handset client and sends one Prot10047 request through
 * Port10047GetProducts.dealPlantMach using the bean from getBean6. The six getBean builders differ
 * only in the type value, 1 through 6, and each sets both date bounds to empty strings. Choosing a
 * different request means swapping the builder called in main. Any exception is printed, and
 * logout runs in finally.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Port10047GetProducts;
import cn.net.valsavik.prot.handset.bean.Port10047SendBean;

public class Handset10047 {
    public static void main(String[] args) {
        String ip = "203.0.113.109";
        int port = 8898;
        // Same number as the handset login argument below, kept as text for the session
        // constructor.
        String sInspectorId = "458000280";

        SocketCreate create = new SocketCreate(ip, port, sInspectorId);
        try {
            create.createLoginCpzsHandset(458000280L);

            Port10047GetProducts p47 = new Port10047GetProducts();
            // Sends type 6; main reads no result back, so any response handling stays inside
            // Port10047GetProducts.
            p47.dealPlantMach(create, getBean6());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            new Prot02Logout().dealLogout(create);
        }

    }

    public static Port10047SendBean getBean() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(1);
        // Empty strings, not null, are set for both date bounds here and in every other builder.
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }

    public static Port10047SendBean getBean2() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(2);
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }

    public static Port10047SendBean getBean3() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(3);
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }

    public static Port10047SendBean getBean4() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(4);
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }

    public static Port10047SendBean getBean5() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(5);
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }

    public static Port10047SendBean getBean6() {
        Port10047SendBean bean = new Port10047SendBean();
        bean.setType(6);
        bean.setDate_start("");
        bean.setDate_end("");
        return bean;
    }
}
