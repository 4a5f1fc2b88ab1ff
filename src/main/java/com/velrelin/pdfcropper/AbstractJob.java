package com.velrelin.pdfcropper;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

import lombok.SneakyThrows;

/**
 * Subclasses do their work in run(). They report progress through start, setSubTask, worked and
 * finish, and call poll to stop on cancel.
 */
public abstract class AbstractJob implements IRunnableWithProgress {
	/**
     * Creating AbstractJob
     * @param name Name of current Job
	 * @throws IllegalArgumentException If parameter is a null reference
	 */
	protected AbstractJob(String name){
		if(name == null){
			throw new IllegalArgumentException();
		}
		m_job = name;
		StringResources sr = Globals.getStringResources();
		m_elapsedTimePattern = sr.getString(".text.elapsedTime");
		m_remainingTimePattern = sr.getString(".text.remainingTime");
	}

	/**
	 * Executes job and returns its result
	 * @param parent Parent window
	 * @return Result of job
	 */
	@SneakyThrows
	public Object execute(Shell parent){
		ProgressMonitorDialog pmd = new ProgressMonitorDialog(parent);
		// If the shell is not available yet, run() falls back to the active shell.
		m_shell = pmd.getShell();
		try{
			// Not forked, so the job runs on the UI thread. It is cancelable, which is why status
			// updates and cancel checks pump events.
			pmd.run(false, true, this);
			return m_result;
		}finally{
			// Cleared so a later run does not keep the closed dialog's shell.
			m_shell = null;
		}
	}

	public final void run(IProgressMonitor progressMonitor) throws InvocationTargetException{
		if(m_shell == null){
			m_shell = Display.getCurrent().getActiveShell();
		}
		m_progressMonitor = progressMonitor;
		// Resetting to 0 lets start() be called exactly once per run.
		m_totalWork = 0;
		m_result = null;
		try{
			run();
		}catch(Exception e){
			// A cancel from poll() is reported with the localized canceled message instead of a
			// bare InterruptedException.
			if(e instanceof InterruptedException)e=new Exception(Globals.getStringResources().getString(".error.canceled"));
			throw new InvocationTargetException(e);
		}
	}

	/**
	 * Returns shell of current Job
	 * @return shell of current Job
	 */
	protected Shell getShell(){
		return m_shell;
	}

	/**
	 * Returns result of current Job
	 * @return result of current Job
	 */
	public Object getResult(){
		return m_result;
	}

	/**
	 * Sets result of current Job
	 * @param result Result of current Job
	 */
	protected void setResult(Object result){
		m_result = result;
	}

	/**
	 * Starts Job with total work to perform
	 * @param totalWork Total work to perform
	 */
	protected void start(int totalWork){
		// A total of 0 would mean "not started" to the other checks, so it is rejected.
		if(totalWork == 0){
			throw new IllegalArgumentException();
		}
		if(m_progressMonitor == null || m_totalWork != 0){
			throw new IllegalStateException();
		}
		m_progressMonitor.beginTask(m_job, totalWork);
		m_startTime = System.currentTimeMillis();
		m_totalWork = totalWork;
		m_worked = 0;
		refreshStatus();
	}

	/**
	 * Sets current subtask
	 * @param subTask Subtask
	 */
	protected void setSubTask(String subTask){
		if(subTask == null){
			throw new IllegalArgumentException();
		}
		if(m_progressMonitor == null || m_totalWork == 0 || m_totalWork == m_worked){
			throw new IllegalStateException();
		}
		m_subTask = subTask;
		refreshStatus();
	}

	/**
	 * Registers the amount of work that has been done.
	 * @param work Amount of work done. Value more than 0.
	 */
	protected void worked(int work){
		if(work <= 0){
			throw new IllegalArgumentException();
		}
		// The summed work may reach totalWork but never exceed it.
		if(m_progressMonitor == null || m_totalWork == 0 || m_totalWork < m_worked + work){
			throw new IllegalStateException();
		}
		m_progressMonitor.worked(work);
		m_worked += work;
		refreshStatus();
	}

	/**
	 * Finishes all job
	 */
	protected void finish(){
		if(m_progressMonitor == null || m_totalWork == 0){
			throw new IllegalStateException();
		}
		m_progressMonitor.done();
		// Further progress calls after finish throw IllegalStateException.
		m_progressMonitor = null;
	}

	/**
	 * Throws Exception if running job was canceled
	 * @throws InterruptedException if running job was canceled
	 */
	protected void poll(){
		if(m_progressMonitor == null){
			throw new IllegalStateException();
		}
		refreshStatus();
		if(isCanceled()){
			throw sneakyThrow(new InterruptedException());
		}
	}

	/**
	 * Returns true if job is beeing canceled
	 * @return true if job is beeing canceled
	 */
	protected boolean isCanceled(){
		if(m_progressMonitor == null)throw new IllegalStateException();
		
		// Pumps events so a click on Cancel is seen while the job holds the UI thread.
		Display.getCurrent().readAndDispatch();
		return m_progressMonitor.isCanceled();
	}

	private void refreshStatus(){
		Calendar now = Calendar.getInstance();
		// The duration is shown as a Date with the raw zone offset removed, so a local time
		// pattern prints it as a duration. For example, 90,000 ms prints as 00:01:30.
		String elapsedTimeString = MessageFormat.format(m_elapsedTimePattern, new Date(now.getTime().getTime()-now.getTimeZone().getRawOffset()-m_startTime));
		String status;
		// The remaining time is skipped until some work is done, which avoids dividing by zero.
		if(m_worked != 0){
			// Remaining = elapsed × (total − worked) / worked, computed in long with the
			// multiplication first. For example, 20 s for 4 of 10 units gives 30 s.
			String remainingTimeString = MessageFormat.format(m_remainingTimePattern, new Date((now.getTime().getTime()-m_startTime)*(m_totalWork-m_worked)/m_worked-now.getTimeZone().getRawOffset()));
			status = elapsedTimeString + " / " + remainingTimeString;
		}else{
			status = elapsedTimeString;
		}
		m_progressMonitor.subTask((m_subTask!=null?m_subTask:"")+ "\n" + status);
		Display.getCurrent().readAndDispatch();
	}

	/** Main running operation */
	protected abstract void run();

	// rethrows a checked exception without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
	private String m_job;
	private String m_elapsedTimePattern;
	private String m_remainingTimePattern;
	private Shell m_shell;
	private IProgressMonitor m_progressMonitor;
	private long m_startTime;
	private int m_totalWork;
	private String m_subTask;
	private int m_worked;
	private Object m_result;
}
