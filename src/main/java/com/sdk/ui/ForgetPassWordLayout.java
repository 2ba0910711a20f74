/*
 * Builds a password-recovery form entirely in code and hands its two actions to an outside click
 * listener. The constructor stores the context and then calls init, which puts a header row and a
 * form column inside one container with a background and adds that container to this view. The
 * form column holds a phone field, a code field with its request button, a new-password field, a
 * reset button row and a contact row. Callers read the typed text through the public EditText
 * fields or their getters. They must also install btnOnClickforgetlisten, which onClick calls with
 * the clicked view, whose id is set from LoginLayout.
 */
package com.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.utils.BitmapCache;
import com.sdk.utils.DimensionUtil;

/**
 * The layout is its own click listener, so the ids set in init decide which clicks are passed on.
 * Each field is public and also has accessors, so code can reach the same widget either way.
 */
public class ForgetPassWordLayout extends LinearLayout implements View.OnClickListener {
    public EditText edtphone;
    public Button btncode;
    public EditText edtcode;
    public EditText edtnewPWD;
    /**
     * username and phone are only stored here and returned to callers; init never reads them, and
     * they never appear in the form.
     */
    public String username;
    public String phone;
    public OnClickListener btnOnClickforgetlisten;
    public Context context;

    /**
     * Defaults to false and, like username and phone, is only stored and returned. init runs
     * inside the constructor, before any setter can be called, so the layout is built the same way
     * whatever this flag later holds.
     */
    public boolean ishasphone=false;

    public EditText getEdtphone() {
        return edtphone;
    }

    public Button getBtncode() {
        return btncode;
    }

    public void setBtncode(Button btncode) {
        this.btncode = btncode;
    }

    /**
     * Like the other widget setters, this swaps only the field's reference. The EditText that init
     * already added stays on screen, and getEdtphone then returns the new object instead.
     */
    public void setEdtphone(EditText edtphone) {
        this.edtphone = edtphone;
    }

    public String getUsername() {
        return username;
    }

    public EditText getEdtcode() {
        return edtcode;
    }

    public void setEdtcode(EditText edtcode) {
        this.edtcode = edtcode;
    }

    public EditText getEdtnewPWD() {
        return edtnewPWD;
    }

    public void setEdtnewPWD(EditText edtnewPWD) {
        this.edtnewPWD = edtnewPWD;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public ForgetPassWordLayout(
            Context context) {
        super(context);
        // This must be assigned before init runs, because init creates every widget and drawable
        // from this field, not from the constructor argument.
        this.context = context;
        init();
    }

    public boolean isIshasphone() {
        return ishasphone;
    }

    public void setIshasphone(boolean ishasphone) {
        this.ishasphone = ishasphone;
    }

    /**
     * Called once, from the constructor. A second call would append a second full copy of the
     * form, because addView adds children and never replaces them.
     */
    public void init() {
        //第一层
        LinearLayout lz1 = new LinearLayout(context);
        lz1.setOrientation(LinearLayout.VERTICAL);
        lz1.setGravity(Gravity.CENTER);
        LinearLayout ltop = new LinearLayout(context);
        ImageView imgback = new ImageView(context);
        imgback.setOnClickListener(this);
        TextView txttitle = new TextView(context);
        txttitle.setText("找回密码");
        txttitle.setPadding(0, 5, 0, 5);
        txttitle.setTextSize(25);
        txttitle.setTextColor(Color.BLACK);
        ImageView imgclose = new ImageView(context);
        imgclose.setImageDrawable(BitmapCache.getInstance().getdraw(context, "img_fanhui_03"));

        RelativeLayout reltitle = new RelativeLayout(context);
        // The back image sits vertically centered at the left of the relative row, and the title
        // is centered horizontally. This keeps the title in the middle whatever width the back
        // image takes.
        RelativeLayout.LayoutParams relback =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        relback.addRule(RelativeLayout.CENTER_VERTICAL);
        reltitle.addView(imgback, relback);

        RelativeLayout.LayoutParams reltit =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        reltit.addRule(RelativeLayout.CENTER_HORIZONTAL);
        reltitle.addView(txttitle, reltit);

        RelativeLayout.LayoutParams relclose =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        relclose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relclose.topMargin = 18;
        LinearLayout.LayoutParams lptitle =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lptitle.topMargin = 10;
        ltop.addView(reltitle, lptitle);

        // One set of margins shared by every row added to the form column lz3. Its values go
        // through DimensionUtil.dip2px, unlike the raw numbers used for the title row's margins.
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DimensionUtil.dip2px(context,10);
        lp.rightMargin = DimensionUtil.dip2px(context,10);
        lp.topMargin = DimensionUtil.dip2px(context,3);
        lp.bottomMargin = DimensionUtil.dip2px(context,3);

        LinearLayout.LayoutParams lps =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lps.leftMargin = 30;
        lps.rightMargin = 30;
        lps.gravity = Gravity.CENTER;

        lz1.addView(ltop,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

        //第二层
        LinearLayout lz2 = new LinearLayout(context);
        lz2.setGravity(Gravity.CENTER);
        // lz2 is the outer box that holds the header column lz1 and the form column lz3. Its
        // background comes from BitmapCache under the same name used for the input fields.
        lz2.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
        lz2.setOrientation(LinearLayout.VERTICAL);

        //第三层
        LinearLayout lz3 = new LinearLayout(context);
        lz3.setOrientation(LinearLayout.VERTICAL);
        lz3.setGravity(Gravity.CENTER);


        LinearLayout l4 = new LinearLayout(context);
        l4.setOrientation(LinearLayout.VERTICAL);
        l4.setGravity(Gravity.CENTER_HORIZONTAL);
        // ll2 is used twice: for the phone field here and for the code button in the row below.
        // Any change to it moves both widgets. Its height of 45, passed through dip2px, matches
        // the code field's params.
        LinearLayout.LayoutParams ll2 =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(context,45));
        ll2.weight=1f;
        ll2.leftMargin=DimensionUtil.dip2px(context,5);
        ll2.rightMargin=DimensionUtil.dip2px(context,5);
        ll2.topMargin=DimensionUtil.dip2px(context,2);
        ll2.bottomMargin=DimensionUtil.dip2px(context,2);

        edtphone = new EditText(context);
        edtphone.setHint("请输入手机号");
        edtphone.setTextColor(Color.BLACK);
        edtphone.setHintTextColor(Color.GRAY);
        edtphone.setTextSize(16);
        edtphone.setSingleLine(false);
        edtphone.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
        l4.addView(edtphone, ll2);
        lz3.addView(l4, lp);
        //获取验证码的第二层
        LinearLayout lcode = new LinearLayout(context);
        edtcode = new EditText(context);
        edtcode.setTextSize(17);
        edtcode.setSingleLine();
        edtcode.setHint(" 输入效验码");
        edtcode.setTextColor(Color.BLACK);
        edtcode.setHintTextColor(Color.GRAY);
        edtcode.setPadding(DimensionUtil.compatibleToWidth(context,5), 0, 0, 0);
        edtcode.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DimensionUtil.dip2px(context,45));
        ll.weight = 0.6f;
        ll.leftMargin = DimensionUtil.dip2px(context,5);
        ll.rightMargin = DimensionUtil.dip2px(context,5);
        lcode.addView(edtcode, ll);


        btncode = new Button(context);
        btncode.setText("获取验证码");
        // onClick switches on this id to pass the press on as a code request. Without it, the
        // click would reach the default branch and be dropped.
        btncode.setId(LoginLayout.ID_FORGET_GETCODE);
        btncode.setOnClickListener(this);
        btncode.setTextSize(16);
        btncode.setTextColor(Color.WHITE);
        btncode.setBackgroundColor(Color.GRAY);
        btncode.setPadding(0, DimensionUtil.compatibleToWidth(context,2), 0, DimensionUtil.dip2px(context,2));

        lcode.addView(btncode, ll2);
        lz3.addView(lcode, lp);

        // The label and the new-password field sit side by side in one horizontal row, each 40
        // tall through dip2px.
        LinearLayout lnewpwd = new LinearLayout(context);
        TextView txtpwd = new TextView(context);
        txtpwd.setText(" 新密码:");
        txtpwd.setTextSize(16);
        txtpwd.setTextColor(0xff8e8071);
        lnewpwd.addView(txtpwd, LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(context,40));

        edtnewPWD = new EditText(context);
        edtnewPWD.setTextSize(17);
        edtnewPWD.setSingleLine();
        edtnewPWD.setHint("6-20位字符");
        edtnewPWD.setTextColor(Color.BLACK);
        // The field draws no background of its own. The row's background, set two lines below,
        // therefore frames the label and the field as one box.
        edtnewPWD.setBackgroundDrawable(null);
        edtnewPWD.setPadding(DimensionUtil.dip2px(context,3), DimensionUtil.dip2px(context,3), 0, 0);
        lnewpwd.setBackgroundDrawable(BitmapCache.getInstance().getdraw(context, "img_login_check"));
        lnewpwd.addView(edtnewPWD, LayoutParams.WRAP_CONTENT, DimensionUtil.dip2px(context,40));
        lz3.addView(lnewpwd, lp);


        LinearLayout laybtn = new LinearLayout(context);
        laybtn.setGravity(Gravity.CENTER);
        // The row's background comes from BitmapCache.getStateListDrawableColor with two opaque
        // ARGB colors, which gives the reset control its look in place of a Button.
        laybtn.setBackgroundDrawable(BitmapCache.getStateListDrawableColor(0xffff7e00, 0xffe27000, 7, 0));
        // The whole row is the click target, not the text inside it.
        laybtn.setId(LoginLayout.ID_FORGET_PWDRESET);
        laybtn.setOnClickListener(this);
        TextView txtresetpwd = new TextView(context);
        txtresetpwd.setText("重置密码并进入游戏");
        txtresetpwd.setTextSize(18);
        txtresetpwd.setPadding(0, DimensionUtil.dip2px(context,5), 0, DimensionUtil.dip2px(context,5));
        txtresetpwd.setTextColor(Color.WHITE);
        laybtn.addView(txtresetpwd, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lz3.addView(laybtn, lp);


        // The contact row holds two cells, each given lp1 with weight 1. Their equal weights split
        // the row's width in half, and each cell centers its one line of text.
        LinearLayout lphone = new LinearLayout(context);
        lphone.setOrientation(LinearLayout.HORIZONTAL);
        lphone.setGravity(Gravity.CENTER);
        TextView txtphone = new TextView(context);
        txtphone.setText("客服电话:400-555-0100");
        txtphone.setTextSize(14);
        txtphone.setTextColor(0xff8e8071);
        txtphone.setPadding(15, 0, 0, 5);
        TextView txtQQ = new TextView(context);
        txtQQ.setText("客服QQ:123456789");
        txtQQ.setTextSize(14);
        txtQQ.setTextColor(0xff8e8071);
        txtQQ.setPadding(0, 0, 0, 5);
        LinearLayout layoutQQ = new LinearLayout(context);
        layoutQQ.setGravity(Gravity.CENTER);
        layoutQQ.addView(txtphone);
        LinearLayout layoutTel = new LinearLayout(context);
        layoutTel.setGravity(Gravity.CENTER);
        layoutTel.addView(txtQQ);
        LinearLayout.LayoutParams lp1 =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.weight = 1;
        lphone.addView(layoutQQ, lp1);
        lphone.addView(layoutTel, lp1);
        lz3.addView(lphone, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Centers the single container lz2 inside this view.
        setGravity(Gravity.CENTER);
        // The header and the form column both get the same width as lz2 below, 410 through
        // compatibleToWidth, so each fills the container across. lz2's own height is fixed at 380
        // through compatibleToHeight rather than wrapping its content.
        LinearLayout.LayoutParams lzlp =
                new LinearLayout.LayoutParams(DimensionUtil.compatibleToWidth(context,410), LayoutParams.WRAP_CONTENT);
        lz2.addView(lz1, lzlp);
        lz2.addView(lz3, lzlp);
        addView(lz2, DimensionUtil.compatibleToWidth(context,410), DimensionUtil.compatibleToHeight(context,380));

    }

    public OnClickListener getBtnOnClickforgetlisten() {
        return btnOnClickforgetlisten;
    }

    /**
     * The listener gets the view that was clicked: either the code Button or the reset row layout,
     * never this layout.
     */
    public void setBtnOnClickforgetlisten(OnClickListener btnOnClickforgetlisten) {
        this.btnOnClickforgetlisten = btnOnClickforgetlisten;
    }

    @Override
    public void onClick(View v) {

        // Only the code and reset ids are forwarded. The back image gets this listener without an id, so
        // its clicks land here, fall to default and do nothing.
        switch (v.getId()) {
            // Case labels must be compile-time constants, so both LoginLayout ids have to stay
            // constant. They must also hold different values, since duplicate labels in one switch
            // do not compile.
            case LoginLayout.ID_FORGET_GETCODE:
            case LoginLayout.ID_FORGET_PWDRESET:
                // The listener must be set through setBtnOnClickforgetlisten before either control
                // can be clicked, because it is called with no null check. It receives the clicked
                // view, so it can tell the code request from the reset request by id.
                btnOnClickforgetlisten.onClick(v);
                break;

            default:
                break;
        }

    }

}
