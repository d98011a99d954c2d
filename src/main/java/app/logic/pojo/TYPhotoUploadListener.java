package app.logic.pojo;

/**
 * @Description: TODO(提供上传接口给外部使用)
 */
public interface TYPhotoUploadListener {

	/**
	 * @param photoInfo
	 * @Description: TODO(删除一个任务刚调用)
	 */
	void didRemoveTask(TYPhotoInfo photoInfo);

	/**
	 * @param photoInfo
	 * @Description: TODO(添加一个任务成功后调用)
	 */
	void didAddNewTask(TYPhotoInfo photoInfo);

	/**
	 * @param photoInfo
	 * @Description: TODO(有一个任务执行结束时调用，可以去检测下一个任务是否要开始)
	 */
	void nextTask(TYPhotoInfo photoInfo);

	/**
	 * @param photoInfo
	 * @Description: TODO(监听上传状态变化)
	 */
	void taskStatusChange(TYPhotoInfo photoInfo);

	/**
	 * @Description: TODO(所有任务都执行完成)
	 */
	void didAllTaskFinish();
}
