/*
 * Uploads stored sale packages, each through a chain of requests: bind the package, submit its car
 * info, link the car number and tel, record the sale, then upload any images. A package is marked
 * done locally right away when it has no images, or from the upload callback when the image server
 * answers with code 1. Each failure raises iErrCount, but the flag fields let only the first error
 * of each kind into the message. The dialog moves one step per package, and the handler finally
 * gets ok or err with the collected text.
 */
package cn.net.priverio.thread;

import android.content.Context;
import android.os.Handler;

import cn.net.valsavik.prot.SocketCreate;
import cn.net.valsavik.prot.handset.Prot18Bind;
import cn.net.valsavik.prot.handset.Prot19OptLabel;
import cn.net.valsavik.prot.handset.Prot34LabelAddCarNo;
import cn.net.valsavik.prot.handset.Prot35CarSubmitInfo;
import cn.net.priverio.R;
import cn.net.priverio.dao.PackDao;
import cn.net.priverio.dao.UpStateDao;
import cn.net.priverio.domain.PackBean;
import cn.net.priverio.utils.ErrorCode;
import cn.net.priverio.utils.UploadUtil;
import cn.net.priverio.utils.impl.OnUploadProcessListener;

import java.util.List;

public class SaleThread extends BaseThread {

    public static final int ok = 3401;
    public static final int err = 3402;

    private String url;
    /**
     * Counts every failed package or image; the handler gets ok only while this stays zero.
     */
    private int iErrCount = 0 ;
	/**
	 * Each of these flags lets only the first error of its kind into the message.
	 */
	int imageErr =0 ;
	int notFindChildErr =0 ;
	int childCanNotSaleErr =0 ;
	int prot34Err =0 ;
	int prot18Err =0 ;
    
    public SaleThread(Context context, Handler handler ,  int uploadCount) {
        super(context, handler);
        showProgressHorizontalDialog(uploadCount);
        this.url = this.bContext.getString(R.string.uploadImage_url);
    }

    @Override
    public void runProcess(SocketCreate socketCreate) throws Exception {
        final StringBuffer sb = new StringBuffer();
        final PackDao dao = new PackDao(bContext);
        List<PackBean> findUnAll = dao.findUnAll(); 
        
        new UpStateDao(bContext).isExitToday();
        
        Prot18Bind prot18Bind = new Prot18Bind();
        Prot35CarSubmitInfo prot35CarSubmitInfo = new Prot35CarSubmitInfo();
        Prot34LabelAddCarNo prot34LabelAddCarNo = new Prot34LabelAddCarNo();
        Prot19OptLabel prot19OptLabel = new Prot19OptLabel();

        final int size = findUnAll.size();
        for (int i = 0; i < size; i++) {
            final PackBean bean = findUnAll.get(i);

            // 绑定
            prot18Bind.dealBind(socketCreate, 100L,
                    bean.getPackageIdLong(), 0, 0);
            if (prot18Bind.isSuccess()) {
                // The car-info result is not checked; only the car-number link decides whether the
                // sale is recorded and images uploaded.
                prot35CarSubmitInfo.dealProt(socketCreate,
                        bean.getCarNum(), bean.getEngineNum(),
                        bean.getVIN(), String.valueOf(bean.getPackageIdLong()));

                prot34LabelAddCarNo.dealProtSale(socketCreate,
                        bean.getPackageIdLong(), bean.getCarNum(),
                        bean.getTel());
                if (prot34LabelAddCarNo.isSuccess()) {
                    prot19OptLabel.dealOptSaleCar(socketCreate,
                            bean.getPackageIdLong(), "", bean.getCarNum());

                    // UploadUtil is reached through getInstance, so each package sets the listener
                    // anew; the callback captures this bean and updates it locally only when
                    // responseCode is 1.
                    UploadUtil.getInstance().setOnUploadProcessListener(new OnUploadProcessListener() {

                        @Override
                        public void onUploadProcess(int uploadSize) {
                        }

                        @Override
                        public void onUploadDone(int responseCode, String message) {
                            if (responseCode == 1) {
                                dao.update(bean);
                            }else {
                            	if ( imageErr == 0 ) {
                            		sb.append("上传图片失败("+responseCode+")"
                                            +bean.getPackageIdLong());
                                    iErrCount++;
                                    imageErr = 1;
								}  
                            }
                        }

                        @Override
                        public void initUpload(int fileSize) {
                        }
                    });
                    
                    // 如果有图片进行上传不需要更新本地不需要上传,服务器返回成功后更新
                    String imagePath = bean.getImagePath();
                    // Image paths are comma-separated and each file is uploaded under
                    // companyId_packageId, e.g. company 7 and package 12 give "7_12"; a null or
                    // empty path updates the package locally at once.
                    if (imagePath != null && !imagePath.isEmpty()  ) {
                        String[] split = bean.getImagePath().split(",");
                        for (int j = 0; j < split.length; j++) {
                            UploadUtil.getInstance().uploadFile(
                                    String.valueOf(socketCreate.getiCompanyId()) + "_"
                                            + bean.getPackage_id(), split[j], "image",
                                    url);
                        }
                    } else {
                        // 若不包含图片只更新本地无需上传
                        dao.update(bean);
                    }
                } else {
                    // The car-number link failed: the package counts as an error, and the message
                    // names the first cause found among child not found, child not for sale, or
                    // another code.
                    iErrCount++;
					if (prot34LabelAddCarNo.isNotFindChild()) {
                        if (notFindChildErr == 0 ) {
                            sb.append(bean.getPackageIdLong()
                                            + "(请先将出库信息上传)\n");
                            notFindChildErr = 1;
						}
                    } else if (prot34LabelAddCarNo.isChildCanNotSale()) {
                        if (childCanNotSaleErr == 0) {
                            sb.append(bean.getPackageIdLong()
                                    + "(配件不能做销售)\n");
                            childCanNotSaleErr = 1;
						}
                    } else {
                    	if ( prot34Err == 0 ) {
                    		int iErrCode = prot34LabelAddCarNo.getiRecErrcode();
                    		// The line reads package id, the error text, then the code in
                    		// parentheses.
                    		sb.append(bean.getPackageIdLong() + ErrorCode.getErrodMsg(iErrCode) +"("+ iErrCode +")\n");
                    		prot34Err = 1;
						}
                    }
                }
            } else {
            	if ( prot18Err == 0 ) {
            		sb.append(ErrorCode.getErrodMsg( prot18Bind.getiRecErrcode() )  );
            		prot18Err = 1;
				}
                iErrCount++;
            	prot18Bind.getiRecErrcode();
            }
            bProgressDialog.setProgress(i + 1);
        }

        // With no errors ok is sent without text; otherwise err carries the collected lines.
        if (iErrCount == 0) {
            sendMsg(bHandler, ok);
        } else {
            sendMsg(bHandler, err, sb.toString());
        }

    }

}
