package braveza.net.papermoney.hongkong.model;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * The stored quiz answer for one sign: 1 when it was right, 0 when it was wrong.
 */
public class ExamResult {
	private Long id;
	private int result;

	public ExamResult(Long _id, int _result) {
		this.id = _id;
		this.result = _result;
	}

	public int getResult() {
		return result;
	}

	/**
	 * The sign ids of the results joined by commas, such as "3,7,12", or "" for no results.
	 */
	public static String getIdsByArray(ArrayList<ExamResult> results) {
		ArrayList<Long> ids = new ArrayList<Long>();
		for (ExamResult examResult : results) {
			ids.add(examResult.id);
		}
		return TextUtils.join(",", ids);
	}
}
