/*
 * Device-side checks that each build their own DAO from the test context, call one query or batch
 * write, and log or print what comes back instead of asserting on it. No state is shared between
 * methods, but prodsFuzzyTest searches for values of the form that prodsTest writes ("配件" names,
 * numeric models), so its output depends on that data already being stored.
 */
package cn.net.priverio.dao.test;

import android.test.AndroidTestCase;
import android.util.Log;

import cn.net.priverio.dao.AddProductDao;
import cn.net.priverio.dao.OptDao;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.dao.ProdsDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.domain.PackBean;
import cn.net.priverio.thread.bean.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DaoTest extends AndroidTestCase {
	
	public void OptDaoTest(){
		OptDao optDao = new OptDao(getContext());
		for (int i = 0; i < 100; i++) {
		}
	}
	
	
	public void OptDaoExistTest(){
		OptDao optDao = new OptDao(getContext());
		// A null result is handled as "no record for this label"; otherwise the returned text is
		// logged and the same label, now as a string, is passed to updateLabel with three further
		// values.
		String isExistSale = optDao.isExistSale(1000010021979023L);
		if (isExistSale==null) {
			Log.i("AI", "不存在");
		}else{
			Log.i("AI", "存在");
			Log.i("AI", "信息为："+isExistSale);
			optDao.updateLabel( "1000010021979023", "6666","津A66666","666修改描述666");
		}//end: if
	}
	
	
	public void OptDaoFindAllTest(){
		OptDao optDao = new OptDao(getContext());
		String isExistSale = optDao.isExistSale("1");
		if (isExistSale==null) {
			Log.i("AI", "不存在");
		}else{
			Log.i("AI", "存在");
			Log.i("AI", "信息为："+isExistSale);
		}//end: if
	}
	
	
	public void OptDaoUpdateCountTest(){
		OptDao optDao = new OptDao(getContext());
	}
	
	public void prodsTest(){
		ProdsDao prodsDao = new ProdsDao(getContext());
		List<Map<String,String>> datas = new ArrayList<Map<String,String>>();
		long proId=1000000000;
		for (int i = 0; i < 50000; i++) {
			Map<String, String> temp = new HashMap<String, String>();
			// proId+i is added as a long before the empty string turns it into text, so i=5 gives
			// the id "1000000005", not "10000000005".
			temp.put("id", proId+i+"");
			temp.put("name", "配件"+i);
			temp.put("model", i+"");
			datas.add(temp);
		}
		// Only the batchYunCar call over all 50000 rows is timed, and integer division by 1000
		// drops the fraction, so a 1999 ms run prints 1.
		long startT = System.currentTimeMillis();
		prodsDao.batchYunCar(datas);
		long endT = System.currentTimeMillis();
		System.out.println((endT-startT)/1000);
	}
	
	
	public void prodsFuzzyTest(){
		ProdsDao prodsDao = new ProdsDao(getContext());
		long startT = System.currentTimeMillis();
		List<Map<String, String>> fuzzy = prodsDao.fuzzy("配件", "4998");
		long endT = System.currentTimeMillis();
		System.out.println((endT-startT)/1000);
		for (Map<String, String> temp : fuzzy) {
			Log.i("AI", temp.get("id")+"----"+temp.get("name")+"---"+temp.get("model"));
		}
	}
	
	
	public void prodsFuzzyTest2(){
		ProdsDao prodsDao = new ProdsDao(getContext());
		long startT = System.currentTimeMillis();
		List<Map<String, String>> fuzzy = prodsDao.fuzzy("火花塞", "", "");
		long endT = System.currentTimeMillis();
		Log.i("AI", "(endT - startT)--->"+(endT-startT)/1000);
		for (Map<String, String> temp : fuzzy) {
			Log.i("AI", temp.get("id")+"\t"+temp.get("name")+"\t"+temp.get("model"));
		}
	}
	
	public void UpStateDaoTest(){
		UpStateDao upStateDao = new UpStateDao(getContext());
		List<Map<String, String>> list = upStateDao.queryAllData(7);
		for (int i = 0; i < list.size(); i++) {
			Map<String, String> map = list.get(i);
			// The keys read here are the column names of the upstate table, so each map is one
			// stored upstate row.
			Log.i("AI", map.get("createDate")+"--"+map.get("optSale")+"--"+map.get("optBack")+"--"+map.get("pack"));
		}
	}
	
	public void  showPackInfo(){
		PackDao packDao = new PackDao(getContext());
		List<PackBean> findAll = packDao.findUnAll();
		System.out.println("findUnAll.size()--->"+findAll.size());
		for (PackBean bean : findAll) {
			System.out.println("===========》"+bean.toString());
		}
	}
	
	
	
	public void showProductList(){
		AddProductDao addProductDao = new AddProductDao(getContext());
		List<Product> findAll = addProductDao.findAll();
		for (int i = 0; i < findAll.size(); i++) {
			Log.i("AI",  ">>>"+i+"<<<" + findAll.get(i).toString());
		}
	}

}
