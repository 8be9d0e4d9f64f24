/*
 * Edit text for hashtags that rewrites each edit so the text stays a run of '#'-prefixed tags
 * split by single spaces. A TagWatcher added in every constructor sends each change through
 * ensurePrefix and applyTagEdit. The rewrites in applyTagEdit and the clear on focus loss detach
 * that watcher around setText, so it does not react to its own change. Focus changes add the
 * leading '#' on entry and format or clear the text on exit, and the Done key drops focus and
 * hides the keyboard.
 */
package co.alnoto.peeper.common.view

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import co.alnoto.peeper.SubscriptionBag
import co.alnoto.peeper.addTo
import co.alnoto.peeper.calendar.FeatureFlag
import co.alnoto.peeper.calendar.KeyboardUtils
import co.alnoto.peeper.calendar.Logger
import co.alnoto.peeper.model.upload.HashtagFormatter
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.functions.Consumer

class TagTextField : EditText {
    val TAG = FeatureFlag.TagTextFiled
    var disposeBag = SubscriptionBag()

    constructor(context: Context?) : super(context) {
        setupListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupListeners()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupListeners()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        Logger.debug(TAG, "onFocusChanged : ", focused)

        // applyBoldSpan calls setText with the watcher attached; a whole-text replacement reaches
        // applyTagEdit with start 0 and count equal to the length, which leaves an empty builder,
        // so nothing is rewritten.
        if (focused) { // 포커스가 들어왔을 때, #이 없다면 붙여줌
            ensurePrefix(text.toString())
            setSelection(text.length)
            applyBoldSpan(text.toString(), 0, text.indexOf(prefix))
        } else { // 포커스가 빠졌을 때, 입력된게 없으면 공백, 텍스트가 들어와있다면 해시태그 append
            // Anything longer than one character is kept in formatted form, with the formatter's
            // first character dropped and the rest bolded.
            if (text.length > 1) {
                val formattedText = HashtagFormatter.formatHashtags(text.toString(), true)
                applyBoldSpan(formattedText.substring(1), 0, formattedText.substring(1).length)

            } else {
                // The watcher is detached because, without focus, an empty text would hit the
                // delete-at-start case and come back as '#'.
                removeTextChangedListener(watcher)
                setText("")
                addTextChangedListener(watcher)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.debug(TAG, "onDetachedFromWindow")
        disposeBag.clear()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeEditorActions()
    }

    private fun setupListeners() {
        // 키보드 액션 버튼을 확인으로 바꿔줌
        imeOptions = EditorInfo.IME_ACTION_DONE
        // watcher 를 달아줌
        addTextChangedListener(watcher)
    }

    private fun subscribeEditorActions() {
        RxTextView.editorActions(this)
                .subscribe(object : Consumer<Int> {
                    override fun accept(actionId: Int) {
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            clearFocus()
                            KeyboardUtils.hideKeyboard(this@TagTextField)
                        }
                    }

                })
                .addTo(disposeBag)
    }

    private fun ensurePrefix(previousText: String?) {
        // Adds '#' only to an empty field that has focus; the setText call re-enters the watcher
        // with the new text.
        if (previousText.isNullOrEmpty() && hasFocus()) {
            setText("#")
            setSelection(text.length)
        }
    }

    /**
     * s is the text after the change, start is where the change happened, before is the number of
     * characters removed and count is the number inserted. The method builds the new text, the
     * cursor position and the bold end, and applies them only when builder is non-empty.
     */
    private fun applyTagEdit(s: CharSequence, start: Int, before: Int, count: Int) {

        var builder: CharSequence = ""
        var cursor = start
        var boldLength = 0
        // 글자를 추가했을 경우
        if (count > 0) {
            // 제일 앞에서 글자가 추가될 경우 추가된 글자를 제거함
            if (start == 0) {
                builder = s.replaceRange(start, start + count, "")
                boldLength = 0
                cursor = 0
            } else {
                var subString = s.subSequence(start, start + count).toString()
                if (subString.contains("#")) {
                    subString = subString.replace("#", "")
                }
                // 추가된 글자가 공백(" ")일 경우
                if (subString == separator) {
                    // A space right after a bare '#' is dropped; otherwise it becomes ' #', e.g.
                    // typing a space after '#ab' gives '#ab #', bolds '#ab' (lastIndexOf 4 minus
                    // 1) and puts the cursor at 5.
                    if (start > 0 && s.subSequence(start - 1, start).toString() == prefix) { // 이미 해시태그 입력 중에 입력됐을 경우 그 부분 제거

                        builder = s.replaceRange(start, start + count, "")
                        boldLength = builder.indexOf(prefix) - 1

                    } else {
                        builder = s.replaceRange(start, start + count, "$separator$prefix")
                        boldLength = builder.lastIndexOf(prefix) - 1
                        cursor = start + separator.length + prefix.length
                    }
                    // 추가된 글자가 #일 경우
                } else if (subString == prefix) {
                    // 추가된 #을 제거함
                    builder = s.replaceRange(start, start + count, "")
                } else if (subString.contains(separator)) {
                    // 공백이 섞인 문자열이 추가됐을 경우 해시태그 형식으로 바꿔서 넣어줌
                    val afterFormattedText = HashtagFormatter.formatHashtags(subString, true)

                    // startLength is how many leading characters of the formatted text are
                    // dropped: two after a '#', one after a space, none otherwise.
                    val startLength = when {
                        start > 0 && s.subSequence(start - 1, start).toString() == prefix -> prefix.length + separator.length
                        start > 0 && s.subSequence(start - 1, start).toString() == separator -> +separator.length
                        else -> "".length
                    }
                    builder = s.replaceRange(start, start + count, afterFormattedText.substring(startLength))
                    boldLength = builder.indexOf(prefix) - 1
                    // The cursor lands right after the inserted replacement, because
                    // afterFormattedText.length minus startLength is the replacement's length.
                    cursor = start + afterFormattedText.length - startLength
                }
            }
            // 글자를 삭제했을 경우
        } else if (before > 0) {
            // Deleting at index 0 puts '#' back in front, e.g. removing '#' from '#ab' restores
            // '#ab' with the cursor at 1.
            if (start == 0) {
                // 맨 앞에서 삭제했다면 #을 붙여줌
                builder = "$prefix$s"
                boldLength = 0
                cursor = prefix.length
            } else if (start > 0 && start >= before && s.subSequence(start - before, start).toString() == separator) { // 삭제 위치 앞이 공백이라면 지우고 커서를 당겨줌
                builder = s.replaceRange(start - before, start, "")
                boldLength = builder.indexOf(prefix)
                cursor = start - before
            } else if (start < s.length && (s.subSequence(start, start + 1).toString() == prefix)) { // #을 지운다면
                builder = s.replaceRange(start, start + 1, "")
                boldLength = builder.indexOf(prefix)

            }
        }


        if (builder.isNotEmpty()) {
            // The watcher stays off while setText and applyBoldSpan run, so the rewrite is not
            // processed a second time; a boldLength of 0 or less skips bolding.
            removeTextChangedListener(watcher)
            setText(builder)
            if (boldLength > 0) {
                applyBoldSpan(builder.toString(), 0, boldLength)
            }
            setSelection(cursor)
            addTextChangedListener(watcher)
        }
    }

    /**
     * 서버로 전송할 해시태그 형식으로 변환해줌
     */
    fun getTextForServer(): String {
        val hashTags = HashtagFormatter.formatHashtags(text.toString(), false)
        Logger.debug(TAG, "getTextForServer :", hashTags)
        return hashTags
    }

    fun applyBoldSpan(editText: String, start: Int, length: Int) {
        val formattedText = SpannableStringBuilder(editText)
        // The third parameter is used as the span's end index, not as a length; setText replaces
        // the whole text and, if the watcher is attached, notifies it.
        formattedText.setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        setText(formattedText)
    }

    private val watcher = TagWatcher()
    private inner class TagWatcher : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            Logger.debug(TAG, "onTextChanged : ", s.toString())
            // 텍스트가 비어있다면, #을 붙여줌
            ensurePrefix(s.toString())
            // 그리고 알맞게 수정
            s?.let {
                applyTagEdit(it, start, before, count)
            }
        }

    }
    private val separator = " "
    private val prefix = "#"
    private val empty = ""

}
