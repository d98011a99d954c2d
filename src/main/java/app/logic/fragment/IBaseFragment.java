/*
 * Title accessors for fragments; BaseFragment stores the title in mFragmentTitle.
 */
package app.logic.fragment;

public interface IBaseFragment {
    public String getFragmentTitle();
    public void setFragmentTitle(String name);
}
