package com.raltedor.utils.check;

import com.raltedor.utils.app.MobileUtils;

import java.text.MessageFormat;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtils {
    /**
     * 只保留首字符，其余以"**"代替，空白字符串返回""
     */
    public static String maskFirstChar(String s) {
        if (isBlank(s)) {
            return "";
        }
        // Example: "abc" and "a" both give "a**". " x" is not blank, so it gives " **".
        return s.charAt(0) + "**";
    }
    /**
     * 如果obj不是null直接返回使用，否则抛出 NullPointerException 并拥有指定信息输出
     *
     * @param obj     待检查的对象
     * @param message 如果出现空异常，进行输出
     * @return NullPointerException 提供指定的信息
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
    /**
     * 格式化信息用于输出
     * 格式或参数为空时直接返回格式字符串
     *
     * @param format 格式化
     * @param args   参数
     */
    public static String formatMessage(String format, Object... args) {
        // With no args the format is returned untouched, so braces and single quotes stay literal.
        // Otherwise MessageFormat applies, e.g. ("{0} of {1}", 3, 5) gives "3 of 5", and numbers
        // get locale grouping such as 1,234.
        if (format == null || args == null || args.length == 0) {
            return format;
        }
        return MessageFormat.format(format, args);
    }
    /**
     * 字符串长度安全算法
     *
     * @param s 传入的字符串
     * @return 字符串长度为0 或者 字符串长度
     */
    public static int safeLength(String s) {
        if (s == null) {
            return 0;
        }
        return s.length();
    }
    /**
     * * 验证用户密码(6至12位数字和字母组合)
     * <p/>
     * 上面的正则表达式如下：
     * 一个由6至12位阿拉伯数字或字母组成的字符串，不能全为数字或全为字母
     */
    public static boolean isValidPassword(String password) {
        // password must not be null. Example: "abc123" is true, while "123456", "abcdef" and
        // "abc12" are false.
        return password.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$");
    }

    /**
     * isBlank
     * <p/>
     * 如果字符串为null，或去掉首尾空白后为空，则返回 TRUE。
     *
     * @param s 字符串
     * @return 如果为空则是true
     */
    public static boolean isBlank(String s) {
        if (s == null || s.trim().isEmpty()) {
            return true;
        }
        return false;
    }
    /**
     * 判断email格式是否正确
     */
    public static boolean isValidEmail(String email) {
        boolean tag = true;
        final String emailRegex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        final Pattern pattern = Pattern.compile(emailRegex);
        final Matcher mat = pattern.matcher(email);
        if (!mat.matches()) {
            tag = false;
        }
        return tag;
    }


    /**
     * 判断phone格式是否正确
     */
    public static boolean isValidPhone(String phone) {
        // A null phone gives false, because MobileUtils leaves valid unset.
        MobileUtils instance = new MobileUtils(phone);
        return instance.isValid();
    }



    /**
     * ellipsize，中文的截取
     * 这是一个安全的方法，在包含字符串为null的时候、返还空的字符串，如果包含比长度小的字符串，直接返回这个字符串
     *
     * @param chars     字符串
     * @param maxLength 最大长度
     */
    public static String ellipsize(String chars, int maxLength) {
        if (chars == null) {
            return "";
        }
        // Length counts UTF-16 chars. Example: ("abcdef", 3) gives "abc...". A string of exactly
        // maxLength also gets "..." with nothing cut. A negative maxLength throws.
        if (chars.length() < maxLength) {
            return chars;
        } else {
            return chars.substring(0, maxLength) + "...";
        }
    }

    /**
     * 从给定字符串中随机选取字符组成新字符串
     *
     * @param pool  字符串
     * @param chars 字符串个数
     * @return 返回一个随机的字符串
     */
    public static String randomChars(String pool, int chars) {
        // A null pool or a count below 1 gives null. An empty pool makes nextInt(0) throw. A char
        // repeated in the pool is picked more often.
        if (pool == null || chars < 1) {
            return null;
        }
        final Random random = new Random();
        char[] poolChars = pool.toCharArray();
        char[] randomChars = new char[chars];
        for (int i = 0; i < chars; i++) {
            randomChars[i] = poolChars[random.nextInt(pool.length())];
        }
        return new String(randomChars);
    }
    /**
     * 去掉小数末尾无意义的0，以及随之留在末尾的小数点
     *
     * @param s 字符串
     * @return 返回字符串移除没有意义的0
     */
    public static String stripTrailingZeros(String s) {
        // Needs a dot after index 0, so "100" and ".50" come back unchanged. Example: "1.500"
        // gives "1.5", and "2.000" gives "2".
        if (!(s.indexOf(".") > 0)) {
            return s;
        }
        return s.replaceAll("0+?$", "").replaceAll("[.]$", "");
    }
    /**
     * 转换为16进制
     * 这是一个不安全的操作
     *
     * @param bytes bytes
     * @return 转换为16进制.
     */
    public static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }
    /**
     * 转换为16进制
     * 这是一个不安全的操作
     *
     * @param bytes bytes
     * @param from  bytes位置
     * @param to    bytes位置
     * @return 返回16进制字符串
     */
    public static String toHexRange(byte[] bytes, int from, int to) {
        // to is not checked. to greater than length throws, and to at or below from gives "".
        // Example: {0x1F, -1} gives "1FFF", because & 0x0F drops sign extension.
        if (bytes == null || from < 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(hexDigits[(bytes[i] >>> 4) & 0x0F]);
            sb.append(hexDigits[bytes[i] & 0x0F]);
        }
        return sb.toString();
    }

    // 用来将字节转换成 16 进制表示的字符 buffer
    public static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

}
