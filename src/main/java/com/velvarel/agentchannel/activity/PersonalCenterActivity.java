/*
 * Profile screen: shows the avatar and nickname passed in by the caller, and lets the user replace
 * the avatar, edit the nickname or log out. An avatar change runs through a chain of activity
 * results. The action sheet starts the camera or the gallery, and either result is sent to the
 * system crop activity. The crop writes into the shared file, which is then compressed and
 * uploaded by LogoutPresenter. The presenter reports back through onAvatarSuccess or
 * onAvatarFailure, and reports logout success through onSuccess. setattribute must run before any
 * camera or crop launch, because it builds the file and uri those steps use.
 */
package com.velvarel.agentchannel.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvarel.agentchannel.AgentApp;
import com.velvarel.agentchannel.R;
import com.velvarel.agentchannel.base.BaseMvpActivity;
import com.velvarel.agentchannel.common.AppContent;
import com.velvarel.agentchannel.common.ToastUtil;
import com.velvarel.agentchannel.nethttp.mvpinterface.LogoutViewInterface;
import com.velvarel.agentchannel.nethttp.mvppresenter.LogoutPresenter;
import com.velvarel.agentchannel.utils.camera.CropUtils;
import com.velvarel.agentchannel.utils.camera.FileUtil;
import com.velvarel.agentchannel.utils.camera.PermissionUtil;
import com.velvarel.agentchannel.views.GlideCircleTransform;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 个人中心
 */
public class PersonalCenterActivity extends BaseMvpActivity<LogoutPresenter> implements LogoutViewInterface {
    /**
     * Request codes that tell onActivityResult which step of the avatar or nickname flow is
     * returning; they must stay distinct from one another.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROUP_PHOTO = 3;
    private static final int REQUEST_CODE_NickName = 4;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.img_y)
    ImageView imgY;
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.btn_login_out)
    Button btnLoginOut;
    @BindView(R.id.img_myhead)
    ImageView imgMyhead;
    @BindView(R.id.tv_nike_name)
    TextView tvNikeName;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_tltle_right)
    TextView textTltleRight;
    /**
     * Single cache file that the camera writes into and the crop overwrites; uri is the form of it
     * handed to the camera app.
     */
    private File file;
    private Uri uri;
    private String imgPath;
    private String nikeName;

    /**
     * Set by createPresenter and used for both logout and avatar upload.
     */
    LogoutPresenter logoutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        ButterKnife.bind(this);
        init();
        setattribute();
    }

    @Override
    protected LogoutPresenter createPresenter() {
        logoutPresenter = new LogoutPresenter(this, this);
        return logoutPresenter;
    }

    @Override
    public void onSuccess(int type) {
        // The type argument is ignored: each call clears the stored login data through
        // AppContent.logoutInfo and closes the screen.
        AppContent.logoutInfo();
        finish();
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onAvatarSuccess(String avatar) {
        ToastUtil.showToast(this, "头像上传成功");
        Log.e("str", "头像url:" + avatar);
        // Same Glide options as init: a circular crop through GlideCircleTransform, with the
        // default header icon shown while loading and when the URL fails.
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .transform(new GlideCircleTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                .placeholder(R.mipmap.icon_mine_header) //加载时显示
                .error(R.mipmap.icon_mine_header);  //不能加载成功时，显示这张图片
        Glide.with(mContext)
                .load(avatar)
                .apply(requestOptions)//请求参数
                .into(imgMyhead);
    }

    @Override
    public void onAvatarFailure(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * 设置初始参数
     */
    private void setattribute() {
        // The file sits in the app cache directory under a fixed name, so each new avatar replaces
        // the previous one.
        file = new File(FileUtil.getCachePath(this), "user-avatar.jpg");
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            // 适配android7.0,要注意FileProvider报错和创建FileProvider
            String authority = getMetaData(this, "androidmanifest_camera");
            uri = FileProvider.getUriForFile(AgentApp.getApp(), authority, file);
        }
    }

    /**
     * Reads a string from the application's manifest meta-data. Any exception, such as a missing
     * meta-data bundle, is printed and the empty default is returned. A key that is absent from an
     * existing bundle yields null from Bundle.getString.
     */
    public static final String getMetaData(Context context, String name) {
        String metaData = "";
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }


    /**
     * Both extras are optional; when either is empty or absent, the layout's default avatar or
     * nickname stays in place.
     */
    private void init() {
        textTitle.setText("个人中心");
        imgPath = getIntent().getStringExtra("imgPath");
        nikeName = getIntent().getStringExtra("nikeName");
        if (!StringUtils.isEmpty(imgPath)) {
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop()
                    .transform(new GlideCircleTransform(mContext, 0, mContext.getResources().getColor(R.color.white)))
                    .placeholder(R.mipmap.icon_mine_header) //加载时显示
                    .error(R.mipmap.icon_mine_header);  //不能加载成功时，显示这张图片
            Glide.with(mContext)
                    .load(imgPath)
                    .apply(requestOptions)//请求参数
                    .into(imgMyhead);
        }
        if (!StringUtils.isEmpty(nikeName)) {
            tvNikeName.setText(nikeName);
        }
    }

    /**
     * ButterKnife routes taps on these four views here. The nickname editor is started for a
     * result so the new name can be shown on return.
     */
    @OnClick({R.id.img_back, R.id.layout_head, R.id.btn_login_out,R.id.layout_nickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.layout_head:
                showpopu();
                break;
            case R.id.layout_nickname:
                Intent intent = new Intent(mContext, EditorialnicknameActivity.class);
                startActivityForResult(intent, REQUEST_CODE_NickName);
                break;
            case R.id.btn_login_out:
                loginout();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void loginout() {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", "0");
        logoutPresenter.userLoginout(params);
    }

    /**
     * Builds a bottom action sheet with camera, album and cancel entries, stretched to the full
     * screen width. Each entry dismisses the dialog.
     */
    private void showpopu() {
        View views = getLayoutInflater().inflate(R.layout.view_actionsheet, null);
        LinearLayout layout_camera = (LinearLayout) views.findViewById(R.id.layout_camera);
        LinearLayout layout_album = (LinearLayout) views.findViewById(R.id.layout_album);
        TextView txt_cancel = (TextView) views.findViewById(R.id.txt_cancel);
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(views);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Display.getWidth gives the screen width in pixels, so the sheet spans the whole width.
        params.width = d.getWidth(); // 宽度设置为屏幕
        dialogWindow.setAttributes(params);
        dialog.show();
        layout_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// 先检测权限，再上传
                if (PermissionUtil.hasCameraPermission(PersonalCenterActivity.this)) {
                    // Runs only when the camera permission is already held. Otherwise the camera
                    // starts later from onRequestPermissionsResult, once a grant for
                    // REQUEST_CODE_CAMERA arrives.
                    uploadAvatarFromPhotoRequest();
                }
                dialog.dismiss();
            }
        });
        layout_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                uploadAvatarFromAlbumRequest();
            }
        });
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission interprets the system result. Only a successful camera grant restarts the
        // capture; a denial does nothing.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                // 权限申请成功回调。
                if (requestCode == PermissionUtil.REQUEST_CODE_CAMERA) {
                    uploadAvatarFromPhotoRequest();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A step that returns without RESULT_OK, such as a cancelled camera or crop, ends the
        // chain with no message.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ALBUM && data != null) {
                Uri newUri;
                if (Build.VERSION.SDK_INT < 24) {
                    newUri = Uri.parse("file:///" + CropUtils.getPath(this, data.getData()));
                } else {
                    newUri = data.getData();
                }
                if (newUri != null) {
                    startPhotoZoom(newUri);
                } else {
                    Toast.makeText(this, "没有得到相册图片", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                // The camera wrote the photo to uri, so that same location feeds the crop.
                startPhotoZoom(uri);
            } else if (requestCode == REQUEST_CODE_CROUP_PHOTO) {
                // The crop saved its result into file, so the upload reads from there.
                uploadAvatarFromPhoto();
            } else if (requestCode == REQUEST_CODE_NickName) {
                // Expects EditorialnicknameActivity to return the new name in the "nickname"
                // extra.
                String kname = data.getStringExtra("nickname");
                tvNikeName.setText(kname);
            }
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatarFromPhoto() {
        compressAndUploadAvatar(file.getPath());
    }

    private void compressAndUploadAvatar(String fileSrc) {
        // FileUtil.getSmallBitmap produces a reduced copy of the cropped image, and that copy is
        // what the presenter uploads.
        File cover = FileUtil.getSmallBitmap(this, fileSrc);
        logoutPresenter.updateAvatar(cover);
    }

    /**
     * 访问图库
     */
    private void uploadAvatarFromAlbumRequest() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setType("image/*");
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    /**
     * 访问相机
     */
    private void uploadAvatarFromPhotoRequest() {
        // EXTRA_OUTPUT makes the camera app write the full image to uri, which onActivityResult
        // later passes to the crop.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.Images.Media.ORIENTATION, 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    public void startPhotoZoom(Uri uri) {
        // Uses the system crop action with a 1:1 aspect and writes a JPEG into file. The source
        // can be either the camera file or a gallery image.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CODE_CROUP_PHOTO);
    }
}
