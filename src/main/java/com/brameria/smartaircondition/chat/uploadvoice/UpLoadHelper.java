/*
 * A lazily created singleton that runs one file upload per AsyncTask. HttpRequester.post sends the
 * Request and FormFile in the background. The returned string is parsed on completion by the
 * request's JSON parser, cast to UpLoadingParser. Listener callbacks come in order:
 * onUploadBefore, onUploadFinished, then onUploadSuccess or onUploadFailed. The last step is
 * skipped when the request has no parser.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.brameria.smartaircondition.framework.network.Request;

public class UpLoadHelper {

	/**
	 * Created on the first getInstance call; synchronized stops concurrent first calls from
	 * building two instances.
	 */
	private static UpLoadHelper sharedPrefHelper = null;
	private OnUploadListener onUploadListener;

	public synchronized static UpLoadHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new UpLoadHelper();
		}
		return sharedPrefHelper;
	}

	public void upLoading(Request request, FormFile formFile, String contentType, OnUploadListener onUploadListener) {
		// The listener is stored on the shared instance, and each task keeps the listener that was
		// current when it was created.
		this.onUploadListener = onUploadListener;
		UploadingTask uploadingTask = new UploadingTask(formFile, request, contentType);
		// AsyncTask expects execute on the main thread, and onPreExecute runs synchronously inside
		// this call.
		uploadingTask.execute();
	}

	private class UploadingTask extends AsyncTask<String, Integer, String> {
		private FormFile formFile;
		private Request request;
		private String contentType;
		/**
		 * Field initializers run during construction, which is why upLoading assigns the shared
		 * field before creating the task.
		 */
		private OnUploadListener onUploadListener = UpLoadHelper.this.onUploadListener;

		public UploadingTask(FormFile formFile, Request request, String contentType) {
			super();
			this.formFile = formFile;
			this.request = request;
			this.contentType = contentType;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (onUploadListener != null) {
				onUploadListener.onUploadBefore();
			}
		}

		@Override
		protected String doInBackground(String... params) {
			// The blocking network call runs off the main thread; its string result goes to
			// onPostExecute.
			String resultStr = HttpRequester.post(request, formFile, contentType);
			return resultStr;
		}

		@Override
		protected void onPostExecute(String resultStr) {
			super.onPostExecute(resultStr);
			if (onUploadListener != null) {
				onUploadListener.onUploadFinished();
				if (!TextUtils.isEmpty(resultStr)) {
					// getJsonParser must return an UpLoadingParser, or this cast throws.
					UpLoadingParser parser = (UpLoadingParser) request.getJsonParser();
					if (parser != null) {
						UpLoadingResponse response = parser.parse(resultStr);
						// Only code 0 counts as success; a null parse result or any other code is
						// reported as a failure.
						if (response != null && response.code == 0) {
							onUploadListener.onUploadSuccess(response);
						} else {
							onUploadListener.onUploadFailed();
						}
					}

				} else {
					onUploadListener.onUploadFailed();
				}
			}
		}
	}

	public interface OnUploadListener {
		public void onUploadSuccess(UpLoadingResponse response);

		public void onUploadFailed();

		public void onUploadBefore();

		public void onUploadFinished();
	}

}
