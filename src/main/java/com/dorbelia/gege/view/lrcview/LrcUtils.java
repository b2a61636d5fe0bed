/*
 * Rearranges lyric lines, where a "colon line" is any line whose text contains an ASCII or a
 * full-width colon. reorderLines takes off the unbroken runs of colon lines at the head and at the
 * tail. It keeps only those whose text before the first colon occurs inside some colon line of the
 * remaining body, then puts them back before and after that body. formatTime separately renders a
 * millisecond count as minutes and seconds.
 */
package com.dorbelia.gege.view.lrcview;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LrcUtils {

    /**
     * Treats time as milliseconds: 125000 gives 2 minutes and 5 seconds, printed "02:05". Minutes
     * do not wrap at 60, so 3600000 prints "60:00".
     */
    public static String formatTime(long time) {
        int ms = (int) (time / 1000 / 60);

        int s = (int) (time / 1000 % 60);
        return String.format(Locale.getDefault(), "%02d", ms) + ":" + String.format(Locale.getDefault(), "%02d", s);
    }

    /**
     * Mutates the caller's list and usually returns it. Example: [A:x, hi, A: y, bye, A:z] splits
     * into front [A:x], back [A:z] and body [hi, A: y, bye]. Key "A" occurs in "A: y", so the
     * result is [A:x, hi, A: y, bye, A:z]. A head line "B:x" would be dropped, since no body colon
     * line contains "B".
     */
    public static List<LrcLine> reorderLines(List<LrcLine> lrcLines) {
        List<LrcLine> frontList = leadingTimedLines(lrcLines);
        List<LrcLine> backList = trailingTimedLines(lrcLines);
        // If every line has a colon, both runs cover the whole list, and the list is empty after
        // these removals.
        lrcLines.removeAll(frontList);
        lrcLines.removeAll(backList);
        List<LrcLine> timeList = timedLines(lrcLines);
        List<LrcLine> resultList;
        // With an empty body there is nothing to match against, so the head run is returned
        // unfiltered and the tail run is discarded.
        if (lrcLines.size() > 0) {
            resultList = prependMatchingLines(frontList, timeList, lrcLines);
            resultList = appendMatchingLines(backList, timeList, resultList);
        } else {
            resultList = frontList;
        }
        return resultList;
    }

    /**
     * 根据歌词中前面的时间轴归位歌词，把前面的歌词添加到后面的歌词中
     *
     * @param firstLines   前面的歌词
     * @param matchTimeStr 有时间轴的歌词
     * @param secondLines  后面的歌歌词
     */
    private static List<LrcLine> prependMatchingLines(List<LrcLine> firstLines, List<LrcLine> matchTimeStr, List<LrcLine> secondLines) {
        List<LrcLine> matchLines = new ArrayList<>();
        if (firstLines != null && firstLines.size() > 0) {
            for (int i = 0; i < firstLines.size(); i++) {
                // The key is the text before the first ASCII colon; the full-width colon is only
                // used when no ASCII one exists.
                String key = null;
                LrcLine line = firstLines.get(i);

                if (line.getText().indexOf(":") != -1) {
                    key = line.getText().split(":")[0];
                } else if (line.getText().indexOf("：") != -1) {
                    key = line.getText().split("：")[0];
                }
                if (key != null && anyTextContains(matchTimeStr, key)) {
                    matchLines.add(line);
                }
            }
        }
        // Index 0 puts the kept head lines, in their original order, ahead of the body.
        secondLines.addAll(0, matchLines);
        return secondLines;
    }

    /**
     * 获取前面所有有时间轴的歌词
     *
     * @param lrcLines 歌词集合
     * @return 返回前面所有有时间轴的歌词
     */
    public static List<LrcLine> leadingTimedLines(List<LrcLine> lrcLines) {
        // Stops at the first line without either colon, so colon lines after that point are not
        // collected here.
        List<LrcLine> lines = new ArrayList<>();
        if (lrcLines != null && lrcLines.size() > 0) {
            for (LrcLine line : lrcLines) {
                String infoStr = line.getText();
                if (infoStr.indexOf(":") == -1 && infoStr.indexOf("：") == -1) {
                    break;
                } else {
                    lines.add(line);
                }
            }
        }
        return lines;
    }


    /**
     * 根据歌词中后面的时间轴归位歌词，把后面的歌词根据时间轴插入到歌词后面的数据中
     *
     * @param matchTimeStr 有时间轴的歌词
     * @param secondLines  后面的歌词
     * @param firstLines   前面的歌歌词
     */
    private static List<LrcLine> appendMatchingLines(List<LrcLine> secondLines, List<LrcLine> matchTimeStr, List<LrcLine> firstLines) {
        // Tail lines arrive last-line-first from trailingTimedLines and are appended in that
        // order.
        if (secondLines != null && secondLines.size() > 0) {
            for (int i = 0; i < secondLines.size(); i++) {
                String key = null;
                LrcLine line = secondLines.get(i);
                if (line.getText().contains(":")) {
                    key = line.getText().split(":")[0];
                } else if (line.getText().contains("：")) {
                    key = line.getText().split("：")[0];
                }

                // anyTextContains rejects a null key, so a tail line with no colon is never
                // appended.
                if (line != null && anyTextContains(matchTimeStr, key)) {
                    firstLines.add(line);
                }
            }
        }
        return firstLines;
    }

    /**
     * 获取后面所有有时间轴的歌词
     *
     * @param lrcLines 歌词集合
     * @return 返回后面所有有时间轴的歌词
     */
    public static List<LrcLine> trailingTimedLines(List<LrcLine> lrcLines) {
        List<LrcLine> lines = new ArrayList<>();
        if (lrcLines != null && lrcLines.size() > 0) {
            // Walks back from the last line and stops at the first one without a colon, so the
            // tail run comes out in reverse order.
            for (int i = lrcLines.size() - 1; i >= 0; i--) {
                LrcLine line = lrcLines.get(i);
                String infoStr = line.getText();
                if (infoStr.indexOf(":") == -1 && infoStr.indexOf("：") == -1) {
                    break;
                } else {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    /**
     * 获取所有有时间轴的歌词
     *
     * @param lrcLines 歌词集合
     * @return 返回所有有时间轴的歌词
     */
    public static List<LrcLine> timedLines(List<LrcLine> lrcLines) {
        List<LrcLine> lines = new ArrayList<>();
        if (lrcLines != null && lrcLines.size() > 0) {
            for (LrcLine line : lrcLines) {
                if (line.getText().indexOf(":") != -1 || line.getText().indexOf("：") != -1) {
                    lines.add(line);
                }

            }
        }
        return lines;
    }

    /**
     * A plain substring test anywhere in the text, so key "A" also matches "BA:1"; it returns on
     * the first hit.
     */
    private static boolean anyTextContains(List<LrcLine> lines, String key) {
        if (key == null) {
            return false;
        }
        for (LrcLine l : lines) {
            if (l.getText().contains(key)) {
                return true;
            }
        }
        return false;
    }
}
