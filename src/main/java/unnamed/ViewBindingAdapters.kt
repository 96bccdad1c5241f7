/*
 * Data-binding adapters that tie layout attributes to ConditionalAction commands, view focus, HTML
 * content and Glide image loading. The click adapters subscribe to RxView click streams and run
 * the command with the bound state for each click that gets through. bindDirectCommand runs the
 * command when the binding is applied instead.
 */
package unnamed

import android.databinding.BindingAdapter
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding.view.RxView
import com.lorvinix.view.PaoMianWebView
import rx.functions.Action1
import java.util.concurrent.TimeUnit

/**
 * ViewBindingAdapter:View事件的绑定
 * @BindingAdapter("command") 里面的值是标识符
 */
open class ViewBindingAdapters {
    companion object {
        /**
         * 防止快速点击的间隔（秒）
         */
        val throttleSeconds: kotlin.Long = 1

        /**
         * 点击事件绑定
         * needThrottle 为 true 时立马执行，为 false 时按 throttleSeconds 防止快速点击
         */
        @BindingAdapter(value = ["onSla1", "needThrottleSla", "athrun1"], requireAll = false)
        fun <T> bindOptionalThrottledClick(view: View, command: ConditionalAction<T>, needThrottle: Boolean, state: T) {
            // With requireAll = false, an omitted attribute takes its type's default, so a missing
            // needThrottleSla means false and clicks are throttled. With throttleFirst, clicks at
            // 0, 0.4 and 1.2 s let through only those at 0 and 1.2 s.
            if (needThrottle) {
                RxView.clicks(view)
                        .subscribe(Action1<Void?> {
                            command?.executeWith(state)
                        })
            } else {
                //防止快速点击
                RxView.clicks(view)
                        .throttleFirst(throttleSeconds, TimeUnit.SECONDS)
                        .subscribe(Action1<Void?> {
                            command?.executeWith(state)
                        })
            }
        }

        @BindingAdapter(value = ["onSla2", "athrun2"], requireAll = false)
        fun <T> bindClickCommand(view: View, command: ConditionalAction<T>, state: T) {
            RxView.clicks(view)
                    .subscribe(Action1<Void?> {
                        command?.executeWith(state)
                    })
        }

        @BindingAdapter(value = ["onSla3", "athrun1"], requireAll = false)
        fun <T> bindDirectCommand(view: View, command: ConditionalAction<T>, state: T) {
            // Runs the command every time the binding is applied, not on a click.
            command.executeWith(state)
        }

        @BindingAdapter("onSla4")
        fun bindFocusRequest(view: View?, focus: Boolean) {
            if (focus) {
                // Making the view focusable in touch mode first lets requestFocus succeed while
                // the device is in touch mode.
                view?.isFocusableInTouchMode = true
                view?.requestFocus()
            } else {
                view?.clearFocus()
            }
        }

        /**
         * 对绑定事件的View焦点监听
         */
        fun bindFocusChange(view: View?, command: ConditionalAction<Boolean>) {
            // This method has no BindingAdapter annotation, so it only takes effect when called
            // directly.
            view?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> command?.executeWith(hasFocus) }
        }

        @BindingAdapter(value = ["onSla6", "athrun1"], requireAll = false)
        fun <T> bindHtml(view: View?, command: ConditionalAction<T>, ath: String) {
            // The cast throws if the bound view is not a PaoMianWebView, and ath is passed as the
            // HTML id.
            val item_text_body = view as PaoMianWebView
            item_text_body.setHtmlById(ath, "")
        }

        @BindingAdapter("Sla7")
        fun <T> loadImage(view: ImageView, url: String) {
            // Glide ties the request to the view's context and puts the loaded image into the
            // ImageView.
            Glide.with(view.context).load(url).into(view)
        }
    }

}
