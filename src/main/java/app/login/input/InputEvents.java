package app.login.input;

/**
 * 输入事件
 */
public interface InputEvents {

    /**
     * 输入监听
     */
    interface InputListener {

        /**
         * 文字监听
         */
        void onTextChanged(CharSequence changedText, int start, int lengthBefore, int lengthAfter);

        /**
         * 输入完成监听
         */
        void onInputCompleted(CharSequence charSequence);
    }
}
