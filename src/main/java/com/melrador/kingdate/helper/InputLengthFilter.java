/*
 * Builds an InputFilter that limits text by a weighted length, counting chars below 128 as 1 and
 * all others as 2. It trims typed input to fit and shows the given tip when the limit is reached;
 * createFilter uses a limit of 14.
 */
package com.melrador.kingdate.helper;

import android.text.InputFilter;
import android.text.Spanned;

import com.melrador.kingdate.util.ToastUtils;

public class InputLengthFilter {

    public static InputFilter createFilter(String emotip){
        return createLengthFilter(14,emotip);
    }

    public static InputFilter createLengthFilter(int maxLength, String emotip){
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int dindex=0;
                int count=0;
                //计算已经输入文字的长度
                while (count<=maxLength&&dindex<dest.length()) {
                    char c = dest.charAt(dindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }
                //已输入文字超过限制则截取已输入内容
                if (count>maxLength){
                    return dest.subSequence(0, dindex-1);
                }
                int sindex = 0;
                //计算输入的文字长度
                while (count<=maxLength&&sindex<source.length()){
                    char c = source.charAt(sindex++);
                    if (c < 128) {
                        count = count + 1;
                    } else {
                        count = count + 2;
                    }
                }

                //超过限制数据则截取
                if (count> maxLength){
                    // Example with limit 14: dest "abc" counts 3, and six non-ASCII source chars
                    // bring the count to 15 on the sixth. sindex is stepped back to 5, so 5 chars
                    // are kept for a total of 13, and no tip is shown.
                    sindex--;
                }

                if(count> maxLength && sindex == 0){
                    ToastUtils.show(emotip);
                }else if(count == maxLength){
                    ToastUtils.show(emotip);
                }
                return source.subSequence(0, sindex);
            }
        };
    }
}
