/*
 * Sets up one shared java.util.logging logger, created on first getInstance, that writes to
 * LogFile.log; debugMode adds an optional second logger. A static list records the file names that
 * already have a FileHandler and is checked before any handler is added, so each file name gets at
 * most one handler across all calls.
 */
package logSystem;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public class LogSystem {

	/**
	 *	インスタンス
	 */
	private static LogSystem instance;

	/**
	 *	ログファイル名の定数値
	 */
	public static final String LOGFILE_NAME = "LogFile.log";

	/**
	 *	ロガーインスタンス
	 */
	public Logger logger;
	public Logger d_logger = null;

	/**
	 *	デバッグ用のフラグ
	 */
	public static boolean debug = false;

	/**
	 *	出力ファイル名
	 */
	private static String[] OutputFileName = new String[10];
	/**
	 * Count of names stored in OutputFileName; the array holds ten, so an eleventh registration
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private static int OutputFileNumber = 0;

	/**
	 *	インスタンスを返す
	 */
	public static LogSystem getInstance(){
		if(instance == null){
			instance = new LogSystem();

		}
		return instance;
	}
	/**
	 *	コンストラクタ
	 */ 
	private LogSystem(){
		// ロガー作成
		logger = Logger.getLogger(LOGFILE_NAME);

		// ログの出力ファイルを登録
		if(!this.searchOutputFileName(LOGFILE_NAME)){
			// The name is registered before the handler is made, so if FileHandler fails the name
			// stays listed and no later call tries that file again.
			registerOutputFileName(LOGFILE_NAME);
			setOutputFile(logger, LOGFILE_NAME);

		}
	}
	/**
	 *	デバッグモード時に起動
	 *	-> d_loggerを設定
	 */
	public void debugMode(String newLogFileName){
		d_logger = Logger.getLogger(newLogFileName);

		// Passing LOGFILE_NAME returns the same Logger object as logger and adds no second
		// handler, because that name is already listed.
		if(!this.searchOutputFileName(newLogFileName)){ //重複チェック
			registerOutputFileName(newLogFileName);		//出力ファイル名登録
			setOutputFile(d_logger, newLogFileName);	//出力ファイルを設定

		}
	}
	/**
	 *	出力ファイルを選択
	 */
	private void setOutputFile(Logger outputLogger, String outputLogFileName){
		try {
			FileHandler fh = new FileHandler(outputLogFileName);
			fh.setFormatter(new SimpleFormatter()); // ロガーのフォーマットを設定
			outputLogger.addHandler(fh); // ロガーにハンドラを登録
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 *	出力ファイル名を登録
	 */
	private void registerOutputFileName(String outputFileName){
		OutputFileName[OutputFileNumber] = outputFileName;
		OutputFileNumber++;
	}
	/**
	 *	ファイル名を検索
	 *	@param searchOutputFileName 検索するファイル名
	 */
	private boolean searchOutputFileName(String searchOutputFileName){
		for(int i=0; i < OutputFileNumber; i++){
			if(searchOutputFileName.equals(OutputFileName[i])){
				return true;
			}
		}
		return false;
	}
}
