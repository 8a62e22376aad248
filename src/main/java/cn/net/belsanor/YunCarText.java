/*
 * Connects to a fixed server and logs in as a handset with a fixed device id. It then sends one
 * Prot32CarFanku request for a single numeric id and prints the error code it records. Logout in
 * finally runs whether or not those steps succeed.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot02Logout;
import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot32CarFanku;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class YunCarText {

    public static void main(String[] args) {
        String ip = "203.0.113.8";
        int port = 8898;
        SocketCreate create = new SocketCreate(ip, port, "");

        try {
            create.createLoginCpzsHandset(358000052);

            // The request follows login unconditionally; no result check sits between them.
            Prot32CarFanku carFanku = new Prot32CarFanku();
            // The L suffix is required because this id exceeds the int range.
            carFanku.dealProt(create, 100010027968478L);
            System.out.println(carFanku.getiRecErrcode());

        } catch (BindException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            new Prot02Logout().dealLogout(create);
        }
    }
}
