/*
 * Runs the personal-information screen: account name and nickname, an avatar exchanged over an
 * XMPP connection, a selectable chat wording, a theme choice and per-city electricity prices.
 * Network work runs on worker threads. Each worker hands its reply to mHandler under a message
 * code, and all view updates are made there on the main thread. Changing the avatar chains two
 * activity results: a gallery pick starts a square crop into mCurrentPhotoFile, and the crop
 * result sends that file's image over XMPP. The keys and values arrays filled from the chat-type
 * reply are shared by the chat dialog and the CHAT_CHANGE handling, which index them through
 * showIndex.
 */
package com.brameria.smartaircondition.setting.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.uploadvoice.ImageLoader;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.network.HttpRequestUtil;
import com.brameria.smartaircondition.framework.network.RequestEntity;
import com.brameria.smartaircondition.framework.network.RequestMaker;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.framework.uploadimage.FormFile;
import com.brameria.smartaircondition.framework.uploadimage.UpLoadImageHelper;
import com.brameria.smartaircondition.framework.uploadimage.UpLoadingImageParser;
import com.brameria.smartaircondition.framework.uploadimage.UpLoadingImageResponse;
import com.brameria.smartaircondition.login.bean.FamilyInfoDevice;
import com.brameria.smartaircondition.login.bean.FamilyPosition;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.setting.bean.ElecPrice;
import com.brameria.smartaircondition.setting.parser.ElecPriceParser;
import com.brameria.smartaircondition.setting.response.ElecPriceResponse;
import com.brameria.smartaircondition.setting.view.ViewElecPrice;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.CrcUtil;
import cn.eldario.common.util.DateUtil;
import com.brameria.smartaircondition.util.DialogUtil;
import com.brameria.smartaircondition.util.DoOpenfireUtil;
import com.brameria.smartaircondition.util.ImageUtil;
import com.brameria.smartaircondition.util.LogUtil;
import cn.eldario.common.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;
import com.brameria.smartaircondition.xmpp.XmppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.IQTypeFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/**
 * 设置界面
 */
@SuppressLint({"SimpleDateFormat", "HandlerLeak"})
public class Setting extends BaseActivity {
    // Message codes handed to DialogUtil.showAlertDialog. The handler expects the dialog's message
    // object to be a "label_index" string, split on "_" into the shown label and the chosen
    // position.
    private static final int CHAT_CHANGE = 2011;
    private static final int THEME_CHANGE = 2013;

    // These fields are filled by ButterKnife.inject in setContentLayout and stay null until it
    // runs.
    @InjectView(R.id.singlechatsetting_image)
    ImageView ivFence;
    @InjectView(R.id.view_elec_price_root)
    ViewElecPrice mViewElecPrice;
    @InjectView(R.id.tv_nickname)
    TextView tv_nickname;
    @InjectView(R.id.tv_phone)
    TextView tv_phone;
    @InjectView(R.id.image_photo)
    ImageView image_photo;
    @InjectView(R.id.tv_real_chat)
    TextView tv_real_chat;

    // Resolved once, when the class loads, against the external storage root. It is created on
    // demand by mkdirs before each photo pick.
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/chakonger/Camera");
    // Request codes for the gallery pick and the crop. They are told apart in
    // dealWithUploadImageOnActivityResult.
    private static final int PHOTO_PICKED_WITH_DATA = 1021;
    private static final int CROP_BIG_PICTURE = 1022;
    private static final int SET_TEXT = 2012;
    private static final int ELEC_PRICE = 2014;
    // Public, and compared as a request code in onActivityResult. A RESULT_OK result with this
    // code must carry "price" and "city" extras.
    public static final int RESULT_PRICE = 2015;
    // The timestamp-named file chosen for each pick. The crop writes its output into it.
    private File mCurrentPhotoFile;
    // Holds the gallery path for a moment, then the crop target path set in cropImageUri. The
    // CROP_BIG_PICTURE result sends whichever path is stored here.
    private String imgPath;
    // Parallel arrays in sorted key order: keys[i] is the word sequence sent to the server and
    // values[i] is its label. Both stay null until a chat-type reply passes the RTN check.
    private String[] keys;
    private String[] values;
    private PacketListener listener;
    // Assigned on the worker thread in getElecPrice and read on the main thread after the
    // ELEC_PRICE message or in showElecPriceModule.
    private HashMap<String, String> priceMap;
    private List<Object> cities;

    @Override
    public void setContentLayout() {
        // Injection has to follow setContentView, because the lookups search the layout just set.
        setContentView(R.layout.layout_setting2);
        ButterKnife.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    @Override
    public void initView() {
        TextView main_title_title = (TextView) findViewById(R.id.main_title_title);
        // The title text depends on the platform check: the shorter title on one platform, the
        // title that also mentions passwords elsewhere.
        if (CommonUtil.isPlatformHaier(softApplication)) {
            main_title_title.setText("个人信息");
        } else {
            main_title_title.setText("个人信息和密码");
        }

        // onClickEvent switches on these view ids.
        findViewById(R.id.main_title_back_linear).setOnClickListener(this);

        findViewById(R.id.relative_phone).setOnClickListener(this);
        findViewById(R.id.relative_nickname).setOnClickListener(this);
        findViewById(R.id.relative_pw).setOnClickListener(this);
        findViewById(R.id.relative_protect).setOnClickListener(this);
        findViewById(R.id.relative_moreinfo).setOnClickListener(this);
        findViewById(R.id.relative_safe).setOnClickListener(this);
        findViewById(R.id.relative_tellus).setOnClickListener(this);
        findViewById(R.id.relative_photo).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        findViewById(R.id.change_chat).setOnClickListener(this);
        findViewById(R.id.theme_change).setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        ivFence.setOnClickListener(this);

        // The nickname drops every "ckrhu_" from the user name, so "ckrhu_abc" shows as "abc". The
        // phone row shows the full, unchanged name.
        tv_nickname.setText(softApplication.getUserInfo().user_name.replace("ckrhu_", ""));
        tv_phone.setText(softApplication.getUserInfo().user_name);

        // Accounts whose name starts with that prefix get no password row and no logout button.
        if (softApplication.getUserInfo().user_name.startsWith("ckrhu_")) {
            findViewById(R.id.relative_pw).setVisibility(View.GONE);
            findViewById(R.id.btn_logout).setVisibility(View.GONE);
        }

        // Starts the chat-type request at once, so keys and values are usually filled before the
        // user opens the chat dialog.
        requestChatType();

        final XMPPConnection connection = XmppManager.getConnection(false);

        // Every IQ of type RESULT arriving on this connection triggers message 2, which reloads
        // the avatar from the local photofile if one exists.
        PacketFilter filter = new IQTypeFilter(IQ.Type.RESULT);
        // 注册监听
        if (listener == null) {
            listener = new PacketListener() {
                @Override
                public void processPacket(Packet packet) {// 服务器反馈的包
                    mHandler.obtainMessage(2).sendToTarget();
                }
            };
        }
        connection.addPacketListener(listener, filter);
        // Fetching the avatar is a network call, so it runs off the main thread. Only a non-null
        // drawable is posted, as message 1.
        new Thread(new Runnable() {// 比较耗时，就另开个线程
                    @Override
                    public void run() {
                        Drawable drawable = DoOpenfireUtil.getUserImage(connection, softApplication.getOpenFireUid());
                        if (drawable != null) mHandler.obtainMessage(1, drawable).sendToTarget();
                    }
                }
        ).start();
        getElecPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Reads the static connection field directly and checks for null, so no new connection is
        // opened during teardown.
        XMPPConnection connection = XmppManager.connection;
        if (listener != null && connection != null) {
            connection.removePacketListener(listener);
        }
        super.onDestroy();
    }

    // Position in keys/values of the current chat wording. It sets the preselected item in the
    // chat dialog.
    private int showIndex = 0;
    Handler mHandler = new Handler() {// 接收消息处理
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    image_photo.setImageDrawable((Drawable) msg.obj);
                    break;
                // photofile is set only after sendImageMessage has written a compressed copy.
                // Before that, a RESULT packet changes nothing here.
                case 2:
                    try {
                        if (photofile != null) {// 不为空代表本地的有文件，现在先从本地取
                            Bitmap bt = ImageUtil.getBitmapByPath(photofile.getAbsolutePath());
                            image_photo.setImageBitmap(bt);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Example: a dialog object of "Hi_2" sets showIndex to 2, sends keys[2] to the
                // server and shows "Hi". The label is displayed straight away, without waiting for
                // the server.
                case CHAT_CHANGE://切换对话类型
                    String key = (String) msg.obj;
                    String[] sp = key.split("_");
                    LogUtil.log(sp[0] + " --- " + sp[1]);
                    showIndex = Integer.parseInt(sp[1]);
                    TestChangeChat(keys[showIndex]);
                    tv_real_chat.setText(sp[0]);
                    break;
                // Only an RTN of "A9B0" rebuilds the arrays. Any other reply leaves keys, values
                // and the label as they were.
                case SET_TEXT:
                    String response = (String) msg.obj;
                    JSONObject jsonObject = JSONObject.parseObject(response);
                    String rtn = jsonObject.getString("RTN");
                    if ("A9B0".equals(rtn)) {
                        String currentKey = jsonObject.getString("wordSeq");
                        JSONObject sayWordsJson = jsonObject.getJSONObject("sayWords");
                        Set<String> keySet = sayWordsJson.keySet();
                        ArrayList<String> arrayList = new ArrayList<String>();
                        // Fresh arrays replace the old ones on every accepted reply, so positions
                        // always refer to the newest list.
                        keys = new String[keySet.size()];
                        values = new String[keySet.size()];
                        Iterator<String> iterator = keySet.iterator();
                        while (iterator.hasNext()){
                            String key1 = iterator.next();
                            arrayList.add(key1);
                        }
                        // A missing or empty wordSeq falls back to key "1". If no key matches,
                        // showIndex and the label keep their old values.
                        if(StringUtil.isNullOrEmpty(currentKey)){
                            currentKey = "1";
                        }
                        // Keys are sorted as strings, so "1", "10", "2" keep that order and
                        // values[i] follows the same order.
                        Collections.sort(arrayList);
                        for (int i = 0; i < arrayList.size(); i++) {
                            String key1 = arrayList.get(i);
                            values[i] = sayWordsJson.getString(key1);
                            keys[i] = key1;
                            if (key1.equals(currentKey)){
                                tv_real_chat.setText(values[i]);
                                showIndex = i;
                            }
                        }
                    }

                    break;
                // Position 0 selects AppTheme and any other position selects AppThemeOne. A theme
                // is saved, and the home screen restarted, only when it differs from the saved
                // one.
                case THEME_CHANGE:
                    String keyV = (String) msg.obj;
                    String[] spV = keyV.split("_");
                    LogUtil.log(spV[0] + " --- " + spV[1]);
                    int theme = Integer.parseInt(spV[1]);
                    int lastTheme = sharedp.getTheme();
                    if (theme == 0) {
                        if (lastTheme != R.style.AppTheme) {
                            sharedp.saveTheme(R.style.AppTheme);
                            turnHomeActivity();
                        }
                    } else {
                        if (lastTheme != R.style.AppThemeOne) {
                            sharedp.saveTheme(R.style.AppThemeOne);
                            turnHomeActivity();
                        }
                    }
                    break;
                // A reply whose RTN is not "A9B0" still updates the view, passing null for the
                // price list. Unlike showElecPriceModule, this branch leaves the view's visibility
                // unchanged.
                case ELEC_PRICE:
                    String result = (String) msg.obj;
                    ElecPriceResponse mElecPriceResponse = new ElecPriceParser().parse(result);
                    if ("A9B0".equals(mElecPriceResponse.RTN)) {
                        mViewElecPrice.setData(Setting.this, cities, mElecPriceResponse.powerPrice, priceMap);
                    } else {
                        mViewElecPrice.setData(Setting.this, cities, null, priceMap);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    private File photofile;

    // Fallback used when there is no network or no reply. cities and priceMap may still be null
    // here if the worker in getElecPrice has not run.
    private void showElecPriceModule(List<ElecPrice> powerPrice){
        mViewElecPrice.setData(Setting.this, cities, powerPrice, priceMap);
        mViewElecPrice.setVisibility(View.VISIBLE);
    }

    // CLEAR_TASK together with NEW_TASK empties the whole task, so the home screen starts fresh
    // and picks up the newly saved theme. finish() also closes this screen. setFlags replaces any
    // earlier flags before the other two are added.
    public void turnHomeActivity() {
        Intent intent = new Intent(softApplication, HomeFragmentActivity.class);
        // CLEAR_TOP 关闭处于顶层的activity以上的所有Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.main_title_back_linear:
                finish();
                break;
            // The phone stored in the user info is passed on as the "phone" extra.
            case R.id.relative_pw:
                Intent intent2 = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                intent2.putExtra("phone", softApplication.getUserInfo().phone);
                startActivity(intent2);
                break;
            case R.id.relative_moreinfo:
                Intent intent4 = new Intent(getApplicationContext(), InfoDetailActivity.class);
                startActivity(intent4);
                break;
            case R.id.relative_photo:
                doPickPhotoFromGallery();
                break;
            // keys is null when no chat-type reply has been accepted yet, so this click asks the
            // server again instead of opening an empty dialog.
            case R.id.change_chat:
                // 切换对话类型
                if (keys == null)
                    requestChatType();
                else
                    DialogUtil.showAlertDialog(this, values, "请选择对话类型", showIndex, mHandler, CHAT_CHANGE);
                break;
            // This local showIndex shadows the field. It only preselects 0 for AppTheme or 1
            // otherwise and is not kept.
            case R.id.theme_change:
                String[] themes = new String[]{"主题一", "主题二"};
                int showIndex = 1;
                if (sharedp.getTheme() == R.style.AppTheme) {
                    showIndex = 0;
                }

                DialogUtil.showAlertDialog(this, themes, "请主题", showIndex, mHandler, THEME_CHANGE);
                break;
            default:
                break;
        }
    }

    // The target file is created and named here. The pick intent ignores it, and the crop later
    // writes its output to it.
    protected void doPickPhotoFromGallery() {
        // Only a missing picker app is caught; it shows a toast instead of crashing.
        try {
            // Launch picker to choose a photo
            PHOTO_DIR.mkdirs();
            // The name changes each second, so repeated picks usually get distinct files.
            mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
            final Intent intent = getPhotoPickIntent(mCurrentPhotoFile);
            startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "not find photo", Toast.LENGTH_LONG).show();
        }
    }

    // The quoted 'IMG' is copied literally, then the date and time pattern is applied and ".jpg"
    // added. Two calls in the same second return the same name.
    public static String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    // Asks for an image chosen from the external media store. The chosen item comes back as the
    // result Intent's data Uri.
    public static Intent getPhotoPickIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    // Camera capture that writes the full picture to the given file through EXTRA_OUTPUT, so the
    // result Intent carries no image.
    public static Intent getTakePickIntent(File file) {
        Intent intent;
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A price result updates the shown text at once and then saves the price to the server.
        // Every other result goes on to the avatar handling.
        if (resultCode == RESULT_OK && requestCode == RESULT_PRICE) {
            String price = data.getStringExtra("price");
            String city = data.getStringExtra("city");
            mViewElecPrice.setTextShow(price);
            setElecPrice(city, price);
        } else {
            dealWithUploadImageOnActivityResult(requestCode, resultCode, data);
        }
    }

    // 用于裁剪用户图片
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks for a 1:1 crop scaled to outputX by outputY. return-data false keeps the bitmap out
        // of the result Intent, so the JPEG written to mCurrentPhotoFile is the only output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // Replaces the gallery path stored just before, so the CROP_BIG_PICTURE step reads the
        // cropped file rather than the picked one.
        imgPath = mCurrentPhotoFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    // 处理图片结果
    private void dealWithUploadImageOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and the previous avatar stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的
                    if (data != null) {
                        ContentResolver cr = getContentResolver();
                        // The crop below starts from the picked Uri. This path is overwritten
                        // inside cropImageUri before the crop starts.
                        imgPath = ImageUtil.getUriString(data.getData(), cr);
                        cropImageUri(data.getData(), 200, 200, CROP_BIG_PICTURE);
                    } else {
                        showToastHandle("修改失败");
                    }
                    break;
                case CROP_BIG_PICTURE:
                    // Relies on imgPath still holding the crop target set when the crop started.
                    sendImageMessage(imgPath);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送图片
     */
    private void sendImageMessage(String path) {
        // Checks the network first, so nothing is compressed or written when the avatar could not
        // be sent.
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            ToastUtil.showToast(softApplication, R.string.network_is_not_available);
            return;
        }

        if (StringUtil.isNullOrEmpty(path)) {
            ToastUtil.showToast(softApplication, "发送失败，未获取到图片文件的路径");
            return;
        }

        if (StringUtil.isNotNull(path)) {// 不为空
            Bitmap parseBitmap = ImageUtil.parseBitmap(path);// 加载图片
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ExifInterface exif;
                int degree = 0;
                exif = new ExifInterface(path);
                // Maps EXIF orientation to a clockwise rotation. Flipped or unknown orientations
                // give 0, and the bitmap is not rotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                    default:
                        break;
                }
                if (parseBitmap != null) {
                    if (degree > 0) {// 旋转角度为0的不处理，说明在旋转角度映射中没找到
                        Matrix matrix = new Matrix();
                        matrix.setRotate(degree);
                        // The rotated copy replaces the original, and the original is recycled
                        // only when the copy exists.
                        Bitmap rotateBitmap = Bitmap.createBitmap(parseBitmap, 0, 0, parseBitmap.getWidth(), parseBitmap.getHeight(), matrix, true);
                        if (rotateBitmap != null) {
                            parseBitmap.recycle();
                            parseBitmap = rotateBitmap;
                        }
                    }
                    // First pass at quality 100. While the result is over 10240 bytes the loop
                    // compresses again: its first pass repeats quality 100, then 90, 80 and so on,
                    // until the output fits.
                    parseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    if (baos.toByteArray().length > 1024 * 10) {// 如果压缩至100依旧大于要求尺寸，就要开始进行压缩，设定为（大于）10KB
                        int options = 100;
                        while (baos.toByteArray().length > 1024 * 10) {// 循环判断如果大于10KB就继续减10
                            baos.reset();
                            parseBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                            options -= 10;
                        }
                    }
                    InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
                    // The file name is the MD5 of the current timestamp plus ".jpeg". The listener
                    // receives the written file.
                    ImageLoader.write2SDFromInput(CrcUtil.MD5(DateUtil.FILE_TIMESTAMP_FORMAT.format(new Date())) + ".jpeg", inputStream, new ImageLoader.ImageLoaderListener() {

                        @Override
                        public void onImageLoadSuccess(File file) {
                            if (file != null) {
                                try {
                                    final File file2 = new File(file.getAbsolutePath());
                                    // Remembering the file lets the next RESULT packet, message 2,
                                    // show the local copy. The XMPP avatar change runs on its own
                                    // thread because it is a network call.
                                    photofile = file;
                                    new Thread(new Runnable() {// 比较耗时，就另开个线程
                                                @Override
                                                public void run() {
                                                    try {
                                                        XMPPConnection connection = XmppManager.getConnection(false);
                                                        DoOpenfireUtil.changeImage(connection, file2);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                    ).start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onImageLoadFailed() {
                        }
                    });
                }
            } catch (java.lang.OutOfMemoryError e) {
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.showToast(softApplication, "图片路径为空");
        }
    }

    // Sends command "F8A0" with the family id and the chosen word sequence. Each call creates a
    // new cached thread pool, and the reply is not read.
    public void TestChangeChat(final String wordSeq) {
        if (NetUtil.isNetDeviceAvailable(softApplication)) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new Runnable() {

                @Override
                public void run() {
                    JSONObject jb = new JSONObject();
                    jb.put("CMD", "F8A0");
                    jb.put("wifiMAC", softApplication.getWifimac());
                    jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                    jb.put("IMGroup", "");

                    JSONObject setJb = new JSONObject();
                    setJb.put("mainFamilyID", softApplication.getUserInfo().familyId);
                    setJb.put("wordSeq", wordSeq);
                    jb.put("set", setJb);

                    String response = HttpRequestUtil.requestPost(jb.toJSONString());
                    if (StringUtil.isNullOrEmpty(response)) {
                    }
                }
            });
        }
    }

    // Sends command "A9A0" asking for "sayWords". A non-empty reply goes to SET_TEXT. An empty
    // reply is dropped, which leaves keys null so the next chat click asks again.
    public void requestChatType() {
        if (NetUtil.isNetDeviceAvailable(softApplication)) {
            ExecutorService executorService = Executors.newCachedThreadPool();
            executorService.execute(new Runnable() {

                @Override
                public void run() {
                    JSONObject jb = new JSONObject();
                    jb.put("CMD", "A9A0");
                    jb.put("wifiMAC", softApplication.getWifimac());
                    jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                    jb.put("IMGroup", "");
                    jb.put("get", "sayWords");

                    String response = HttpRequestUtil.requestPost(jb.toJSONString());
                    if (!StringUtil.isNullOrEmpty(response)) {
                        mHandler.obtainMessage(SET_TEXT, response).sendToTarget();
                    }
                }
            });
        }
    }

    // Sends the file as the multipart part "headimg". Nothing happens when the file does not
    // exist.
    public void uploadImage(File file) {// 图片上传
        if (file.exists()) {
            LogUtil.log("file : " + file.getName());
            UpLoadImageHelper mHelper = UpLoadImageHelper.getInstance(getApplicationContext());
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                FormFile inFile = new FormFile("headimg", fileInputStream, file.getName());
                JSONObject jsonObject = new JSONObject();
                String time = System.currentTimeMillis() + "";
                String name = SharedPrefHelper.getInstance().getCurrentAccount();
                // The secret is the MD5 of the millisecond time minus its first four digits,
                // followed by the account name. A 13-digit time thus contributes its last 9
                // digits.
                String source = time.substring(4) + name;
                jsonObject.put("time", time);
                jsonObject.put("username", name);
                jsonObject.put("secret", CrcUtil.MD5(source));
                RequestEntity requestEntity = RequestMaker.getInstance().upLoadFile(jsonObject.toJSONString(), new UpLoadingImageParser());
                mHelper.upLoadingImage(requestEntity, inFile, new UpLoadImageHelper.OnUploadImageCompleteListener() {
                    @Override
                    public void onUploadImageSuccess(UpLoadingImageResponse response) {
                    }

                    @Override
                    public void onUploadImageFailed() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Collects the user's distinct device cities, asks the server for their power prices and hands
    // a non-empty reply to ELEC_PRICE. An empty reply falls back to showElecPriceModule(null) on
    // the main thread.
    private void getElecPrice() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            // Called on the main thread here. The worker thread posts it to mHandler on an empty reply.
            showElecPriceModule(null);
            return;
        }
        Executors.newCachedThreadPool().execute(new Runnable() { // 在子线程中执行网络请求
                    @Override
                    public void run() {
                        // Both fields are replaced on this worker thread before any message is
                        // sent, so the handler reads the values from this run.
                        priceMap = CommonUtil.getPrice(softApplication);
                        cities = new ArrayList<Object>();
                        ArrayList<FamilyInfoDevice> familyInfoDevices = appDataBaseHelper.getFamilyInfoDevices(db, null, sharedp.getUserId());
                        for(int i = 0 ; i< familyInfoDevices.size(); i++){
                            FamilyInfoDevice familyInfoDevice = familyInfoDevices.get(i);
                            FamilyPosition position = familyInfoDevice.position;
                            // Devices without a position or city are skipped, and contains keeps
                            // each city once, in order of first appearance.
                            if(position != null && StringUtil.isNotNull(position.city)){
                                String city = position.city;
                                if(!cities.contains(city))
                                    cities.add(city);
                            }
                        }
                        // The default-price label is always added last, after the real cities.
                        cities.add("默认电价");

                        if (cities.isEmpty()) {
                            return;
                        }
                        JSONObject jb = new JSONObject();
                        jb.put("CMD", "A9A0");
                        jb.put("wifiMAC", softApplication.getWifimac());
                        jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                        jb.put("IMGroup", "");
                        jb.put("get", "powerPrice");
                        // The cities go out as a JSON array, in the same order the view receives
                        // them.
                        jb.put("city",new JSONArray(cities));

                        String response = HttpRequestUtil.requestPost(jb.toJSONString());
                        if (StringUtil.isNullOrEmpty(response)) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showElecPriceModule(null);
                                }
                            });
                        } else {
                            mHandler.obtainMessage(ELEC_PRICE, response).sendToTarget();
                        }
                    }
                });
    }

    // Does nothing without network and reports nothing back. The view text was already updated by
    // the caller.
    private void setElecPrice(final String city, final String price) {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            return;
        }
        Executors.newCachedThreadPool().execute(new Runnable() { // 在子线程中执行网络请求
                    @Override
                    public void run() {
                        JSONObject jb = new JSONObject();
                        jb.put("CMD", "AZA0");
                        jb.put("wifiMAC", softApplication.getWifimac());
                        jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
                        jb.put("IMGroup", "");
                        jb.put("city", city);
                        // The price string is parsed and scaled by 100, so "0.52" goes out as
                        // about 52. A string that is not a number throws NumberFormatException on
                        // the worker thread, and the request is not sent.
                        jb.put("price", Float.parseFloat(price) * 100);
                        HttpRequestUtil.requestPost(jb.toJSONString());
                    }
                });
    }
}
