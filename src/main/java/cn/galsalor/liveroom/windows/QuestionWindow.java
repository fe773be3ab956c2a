/*
 * Shows one question in a fragment, loads its details from the live room controller and sends the
 * typed reply back. onCreate reads the ids from the arguments, and onViewCreated binds the views,
 * wires the input and the button, and starts the load. Both network calls show loadingView, and
 * their callbacks hide it again. The host context acts as QuestionWindowListener and is told to
 * close the window after a successful submit or after a click with empty input.
 */
package cn.galsalor.liveroom.windows;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import cn.galsalor.commonview.utils.ToastUtils;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.entity.CallbackResult;
import cn.galsalor.entity.QuestionInfo;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.base.BaseFragment;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.protocol.liveroom.RoomIdentity;

import kotlin.Unit;

/**
 * 提问窗口。
 */
public class QuestionWindow extends BaseFragment {

    /**
     * Implemented by the host context. onAttach casts the context to this type, so a host that
     * does not implement it fails with ClassCastException on attach.
     */
    public interface QuestionWindowListener {
        void onClosedQuestionWindow();
    }

    public QuestionWindowListener listener;

    /**
     * Filled from the fragment arguments in onCreate; without arguments they stay 0.
     */
    public byte identity;
    public int questionId;
    public long classId;
    public long schoolId;
    public long userId;

    public QuestionInfo question;


    // 标题
    public AppCompatTextView teacherNameView;
    // 提问时间
    public AppCompatTextView timeView;
    // 底部按钮
    public AppCompatButton submitButton;
    // 输入
    public AppCompatEditText contentEditText;
    // 加载View
    public View loadingView;


    public final void requestQuestionInfo() {
        RoomBasicCompat.Companion.withInstance(this::fetchQuestionInfo);
    }

    /**
     * Returns Unit because it is passed on as a Kotlin function, and the controller's callback
     * ends in handleQuestionInfo.
     */
    private Unit fetchQuestionInfo(RoomBasicCompat c) {
        loadingView.setVisibility(View.VISIBLE);
        c.controller.getQuestionInfo(schoolId, questionId, classId, userId, this::handleQuestionInfo);
        return Unit.INSTANCE;
    }

    public final void submitQuestion() {
        // getText() can return null on an EditText, and the null view check also covers calls made
        // before onViewCreated has bound the field.
        if (contentEditText != null && contentEditText.getText() != null) {
            RoomBasicCompat.Companion.withInstance(this::sendAnswer);
        }
    }

    private Unit sendAnswer(RoomBasicCompat c) {
        LiveRoomController controller = c.controller;
        loadingView.setVisibility(View.VISIBLE);
        // 讲师的回答以最后一个参数传入，其余身份以倒数第二个参数传入
        controller.answerQuestion(schoolId, questionId, contentEditText.getText().toString(), classId, identity != RoomIdentity.LECTURER.getValue() ? userId : null, identity == RoomIdentity.LECTURER.getValue() ? userId : null, this::handleSubmitResult);
        return Unit.INSTANCE;
    }

    private Unit handleQuestionInfo(CallbackResult<QuestionInfo> callbackResult) {
        // Loading is hidden before the result check so that it also clears on failure. A failed or
        // empty result leaves the views and question as they were.
        loadingView.setVisibility(View.GONE);
        if (callbackResult.isSuccess() && callbackResult.getData() != null) {
            question = callbackResult.getData();
            // 老师
            teacherNameView.setText(question.getQuestion().getQuestionInfo());
            // 时间
            timeView.setText(question.getQuestion().getAskTime());
        }
        return Unit.INSTANCE;
    }

    private Unit handleSubmitResult(CallbackResult<Void> callbackResult) {
        if (callbackResult.isSuccess()) {
            if (this.listener != null) {
                this.listener.onClosedQuestionWindow();
            }
        } else {
            // On failure the window stays open and only the message is shown.
            ToastUtils.show(callbackResult.getMsg());
        }
        loadingView.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    private void onSubmitClicked(View button) {
        Editable editable = this.contentEditText.getText();
        // TextUtils.isEmpty treats both null and zero length as empty, so a click with no input
        // closes the window instead of submitting.
        if (!TextUtils.isEmpty(editable)) {
            submitQuestion();
        } else {
            if (this.listener != null) {
                this.listener.onClosedQuestionWindow();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.listener = (QuestionWindowListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.identity = args.getByte("identity");
            this.questionId = args.getInt("questionid");
            this.classId = args.getLong("classid");
            this.schoolId = args.getLong("schoolid");
            this.userId = args.getLong("userid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.class_room_question_window, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.teacherNameView = view.findViewById(R.id.teacher_name_value);
        this.timeView = view.findViewById(R.id.time_value);
        this.submitButton = view.findViewById(R.id.submit_btn);
        this.contentEditText = view.findViewById(R.id.question_content);
        this.loadingView = view.findViewById(R.id.loading_view);
        this.contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit. Non-empty text switches the button to the confirm label and
                // one colour scheme; empty text switches it back to cancel and the other scheme,
                // matching what onSubmitClicked will then do.
                if (!TextUtils.isEmpty(s)) {
                    submitButton.setText(getString(R.string.confirm));
                    submitButton.setTextColor(Color.parseColor("#FFFFFFFF"));
                    submitButton.setBackgroundColor(Color.parseColor("#FF30BA78"));

                } else {
                    submitButton.setText(getString(R.string.cancel));
                    submitButton.setTextColor(Color.parseColor("#FF92949A"));
                    submitButton.setBackgroundColor(Color.parseColor("#FF3F434F"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.submitButton.setOnClickListener(this::onSubmitClicked);
        // Called last so that the loading and result views are already bound when the request and
        // its callback touch them.
        this.requestQuestionInfo();
    }
}
