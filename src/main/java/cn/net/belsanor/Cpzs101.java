/*
 * Sends a register request and then a login request with the same username and password, each over
 * its own freshly opened SocketCreate connection with no prior protocol login. It prints whether
 * each request succeeded, and any IOException propagates out of main.
 */
package cn.net.belsanor;

import cn.net.valsavik.prot.Prot101Login;
import cn.net.valsavik.prot.Prot102Register;
import cn.net.valsavik.prot.SocketCreate;

import java.io.IOException;

public class Cpzs101 {
	public static void main(String[] args) throws IOException {
		SocketCreate create = new SocketCreate("192.168.0.46", 8898, "2000000000001");
        create.createJustCreateSocket();
		Prot102Register register = new Prot102Register();
		register.dealProt(create, "aaa1123", "123");
		System.out.println(register.isSuccess());
		// A second socket is opened for the login instead of reusing the registration connection.
		SocketCreate create1 = new SocketCreate("192.168.0.46", 8898, "2000000000001");
		create1.createJustCreateSocket();
		Prot101Login login = new Prot101Login();
		login.dealProt(create1, "aaa1123", "123");
		System.out.println(login.isSuccess());
	}
}
